/*
 * Plain holder for one detail record's fileName, titles, fileRoad, createDate and detailContents,
 * exposed through matching getters and setters with no checks; every field stays null until its
 * setter is called.
 */
package com.dorlevel.bjshebao.homepage.state;

public class StateDetailyPojo {
    private String fileName;
    private String titles;
    private String fileRoad;
    private String createDate;
    private String detailContents;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileRoad() {
        return fileRoad;
    }

    public void setFileRoad(String fileRoad) {
        this.fileRoad = fileRoad;
    }

    public String getTitles() {
        return titles;
    }

    public void setTitles(String titles) {
        this.titles = titles;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getDetailContents() {
        return detailContents;
    }

    public void setDetailContents(String detailContents) {
        this.detailContents = detailContents;
    }
}
