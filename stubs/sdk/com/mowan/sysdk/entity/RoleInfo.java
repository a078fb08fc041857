// Stand-in for the outside MoWan SDK.
package com.mowan.sysdk.entity;

import java.util.LinkedHashMap;

public class RoleInfo extends LinkedHashMap<String, String> {
    public void setDataType(String v) { put("dataType", v); }
    public void setMoneyNum(String v) { put("moneyNum", v); }
    public void setRoleID(String v) { put("roleID", v); }
    public void setRoleNAME(String v) { put("roleNAME", v); }
    public void setRoleLevel(String v) { put("roleLevel", v); }
    public void setServerID(String v) { put("serverID", v); }
    public void setServerNAME(String v) { put("serverNAME", v); }
    public void setVipLevel(String v) { put("vipLevel", v); }
    public void setRoleCreateTime(String v) { put("roleCreateTime", v); }
    public void setRoleLevelUpTime(String v) { put("roleLevelUpTime", v); }
}
