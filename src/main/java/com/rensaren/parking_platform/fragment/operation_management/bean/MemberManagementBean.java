/*
 * Holds one member record for member management: identity, contact and bank details, balance,
 * charging rule, and linked vehicles and carports. Vehicles are typed with CarNumberBean from the
 * adapter package and carports with ParkingSpaceNumberBean. The nested CarsBean and CarSeatsBean
 * describe similar records in their own shape. The four small inner classes share one desc/value
 * shape.
 */
package com.rensaren.parking_platform.fragment.operation_management.bean;

import com.rensaren.parking_platform.fragment.operation_management.adapter.CarNumberBean;

import java.io.Serializable;
import java.util.List;

@SuppressWarnings(value = {"unused"})
public class MemberManagementBean implements Serializable {

    public int id;
    // Plain carport numbers, kept apart from the fuller carSeats list.
    public List<String> carportNumbers;
    public int memberId;
    public int parkingId;
    public String memberName;
    public String status;
    public String remarks;
    public int projectId;
    public String projectName;
    public String phone;
    public String parkingName;
    public String sign;

    // Typed with CarNumberBean, not the nested CarsBean.
    public List<CarNumberBean> cars;

    public String wechatNickname;//微信昵称
    public String creatorName;//创建人
    public String expireDate;//会员到期时间

    // Both a fee group name and a chargeRuleName are carried; they are separate fields and nothing
    // here keeps them in step.
    public String feeGroupName;//计费组名

    // The balance is text, so any arithmetic needs parsing first.
    public String accountBalance;//账户余额
    public String birth;//生日
    public String bankCard;//银行卡号
    public String bankName;//开户行
    public String createTime;//注册时间
    public String gender;//性别

    public String idCardNumber;//证件号码
    public String realName;//真实姓名
    public String chargeRuleName;
    public String chargeType;
    public int creatorId;
    public int chargeRuleId;

    public String feeGroupFlag;

    public String idCardType;

    // An int here, while CarSeatsBean and ParkingSpaceNumberBean keep price as a double.
    public int price;

    public List<ParkingSpaceNumberBean> carSeats;

    // Static nested, so it serializes without an enclosing member instance.
    public static class CarsBean implements Serializable {
        public int vehicleId;
        public int memberId;
        public int projectId;
        public int parkingId;
        public String plateNo;
        public String licensePlateColor;
        public String rfidNum;
        public String engine;
        public String remarks;
        public String carFrame;
        public String carBrand;
        public String carModel;
        public String carColorJson;
        public String projectName;
        public String parkingName;
        public int passPermission;
        public String passPermissionName;
        public String memberName;
    }

    public static class CarSeatsBean implements Serializable {
        public int carportId;
        public String carportNo;
        public int parkingId;
        public int memberId;
        public String remarks;
        public int projectId;
        public String projectName;
        public String expireDate;
        public String feeGroupName;//计费组名

        public String parkingName;//车位所属车场
        public String carportProperty;//车位性质
        public String memberName;//车位所属会员名字
        public String createTime;//创建时间
        public String chargeType;//规则类型
        /**
         * A double, so fractional prices fit but can carry binary rounding.
         */
        public double price;//价格
    }

    // Pairs a label with an integer code; as a non-static inner class, each instance refers to an
    // enclosing MemberManagementBean.
    public class GenderBean implements Serializable {
        public String desc;
        public int value;
    }

    // Same desc/value shape as GenderBean.
    public class IdCardTypeBean implements Serializable {
        public String desc;
        public int value;
    }

    // Same desc/value shape as GenderBean.
    public class SignBean implements Serializable {
        public String desc;
        public int value;
    }

    // Same desc/value shape as GenderBean.
    public class StatusBean implements Serializable {
        public String desc;
        public int value;
    }
}
