// Stand-in for the outside MoWan SDK: called members only.
package com.mowan.sysdk.entity;

import java.math.BigDecimal;
import java.util.LinkedHashMap;

public class PayParams extends LinkedHashMap<String, Object> {
    public void setOrigPrice(BigDecimal v) { put("origPrice", v); }
    public void setExtension(String v) { put("extension", v); }
    public void setProductID(String v) { put("productID", v); }
    public void setProductNAME(String v) { put("productNAME", v); }
    public void setRoleID(String v) { put("roleID", v); }
    public void setRoleNAME(String v) { put("roleNAME", v); }
    public void setServerID(String v) { put("serverID", v); }
    public void setServerNAME(String v) { put("serverNAME", v); }
}
