/*
 * Carries a member's profile details: card, nickname, two phone fields, avatar values and parking
 * lot names. It is Serializable so the whole object can go through Java serialization.
 */
package com.rensaren.unmr.intelligent_pipe_stop_platform.fragment.my_rights.bean;

import java.io.Serializable;
import java.util.List;

public class MyDetailBean implements Serializable{
    public int id;
    public String memberCard;
    public String nickName;
    public String phonenumber;
    public String phone;
    public String avatar;
    public String avatarUrl;
    public List<String> parkingNames;
}
