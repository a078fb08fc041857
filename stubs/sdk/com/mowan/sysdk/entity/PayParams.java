// Stand-in for the outside MoWan SDK.
package com.mowan.sysdk.entity;

import java.math.BigDecimal;

public class PayParams {
    public void setOrigPrice(BigDecimal v) {}
    public void setExtension(String v) {}
    public void setProductID(String v) {}
    public void setProductNAME(String v) {}
    public void setRoleID(String v) {}
    public void setRoleNAME(String v) {}
    public void setServerID(String v) {}
    public void setServerNAME(String v) {}
}
