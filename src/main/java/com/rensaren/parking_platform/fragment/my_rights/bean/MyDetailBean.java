/*
 * Serializable member profile: nickname, card, avatar and phone fields, an int id, and a list of
 * parking lot names.
 */
package com.rensaren.parking_platform.fragment.my_rights.bean;

import java.io.Serializable;
import java.util.List;

public class MyDetailBean implements Serializable {

    public String nickName;
    public String memberCard;
    public String avatarUrl;
    public int id;
    public String phone;
    public String avatar;
    public String phonenumber;
    public List<String> parkingNames;

}
