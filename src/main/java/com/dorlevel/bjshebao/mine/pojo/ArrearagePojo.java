package com.dorlevel.bjshebao.mine.pojo;

public class ArrearagePojo {
    private String arrears;
    private String arrears2;
    private String arrears3;
    private String arrears4;
    private String arrears5;
    private String fivedate;
    private String unitname;


    public String getFivedate() {
        return fivedate;
    }

    public void setFivedate(String fivedate) {
        this.fivedate = fivedate;
    }

    public String getUnitname() {
        return unitname;
    }

    public void setUnitname(String unitname) {
        this.unitname = unitname;
    }

    public String getArrears() {
        return arrears;
    }

    public void setArrears(String arrears) {
        this.arrears = arrears;
    }

    public String getArrears2() {
        return arrears2;
    }

    public void setArrears2(String arrears2) {
        this.arrears2 = arrears2;
    }

    public String getArrears3() {
        return arrears3;
    }

    public void setArrears3(String arrears3) {
        this.arrears3 = arrears3;
    }

    public String getArrears4() {
        return arrears4;
    }

    public void setArrears4(String arrears4) {
        this.arrears4 = arrears4;
    }

    public String getArrears5() {
        return arrears5;
    }

    public void setArrears5(String arrears5) {
        this.arrears5 = arrears5;
    }
}
