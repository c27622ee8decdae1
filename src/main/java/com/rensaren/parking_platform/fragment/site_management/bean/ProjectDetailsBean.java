/*
 * Lists the devices of one parking site, each device holding robot and camera lists.
 */
package com.rensaren.parking_platform.fragment.site_management.bean;

import java.util.List;

public class ProjectDetailsBean {

    public String parkingId;
    public String parkingName;

    public List<DeviceEquipmentExhibitionVos> deviceEquipmentExhibitionVos;

    /**
     * Non-static inner classes, so creating one in Java needs an enclosing ProjectDetailsBean
     * instance.
     */
    public class DeviceEquipmentExhibitionVos {
        public List<UnattendedRobotList> unattendedRobotList;

        public List<CameraList> cameraList;

        public String deviceId;
        public String deviceName;


    }

        /**
         * Declared on ProjectDetailsBean itself, not inside DeviceEquipmentExhibitionVos, despite
         * the indentation.
         */
        public class CameraList{
            public String onlineOrNot;
            public String deviceId;// 设备ID
            public String ipAddress;// IP地址


        }

    public class UnattendedRobotList{
        public String name;
        public String deviceId;// 设备ID
        public String onlineOrNot;
    }
}
