/*
 * Plain Serializable record of one accompanying person; its public fields are set and read
 * directly, and it has no behavior of its own.
 */
package com.rensaren.parking_platform.http_request;

import java.io.Serializable;

/**
 * @description 随行人员
 */
public class Retinue implements Serializable {
    public String driverFlag;
    public int reservationId;
    public int retinueId;
    public String retinueIdentityCard;
    public String retinueName;
    public String retinuePhone;
    public String temperature;
    public String jiankangbaoPath;
    public String xingchengmaPath;
}
