package com.dorlevel.bjshebao.mine.pojo;

public class DanWeiXinXiPojo {

    private String SocialSecurityId;
    private String OrganizationId;

    public String getSocialSecurityId() {
        return SocialSecurityId;
    }

    public void setSocialSecurityId(String socialSecurityId) {
        SocialSecurityId = socialSecurityId;
    }

    public String getOrganizationId() {
        return OrganizationId;
    }

    public void setOrganizationId(String organizationId) {
        OrganizationId = organizationId;
    }

    public String getEnterpriseName() {
        return EnterpriseName;
    }

    public void setEnterpriseName(String enterpriseName) {
        EnterpriseName = enterpriseName;
    }

    private String EnterpriseName;
}
