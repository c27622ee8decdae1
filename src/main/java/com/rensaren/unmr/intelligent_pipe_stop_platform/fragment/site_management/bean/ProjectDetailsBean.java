/*
 * Holds a parking with a list of device groups. Each group lists its unattended robots and cameras
 * along with their online state.
 */
package com.rensaren.unmr.intelligent_pipe_stop_platform.fragment.site_management.bean;

import java.util.List;

public class ProjectDetailsBean {
    public String parkingId;
    public String parkingName;
    public List<DeviceEquipmentExhibitionVos> deviceEquipmentExhibitionVos;

    /**
     * The nested classes are inner, not static, so creating one with new needs an enclosing
     * ProjectDetailsBean instance.
     */
    public class UnattendedRobotList{

        public String deviceId;
        public String onlineOrNot;
        public String name;
    }

    public class CameraList{

        public String deviceId;
        public String ipAddress;
        public String onlineOrNot;
    }

    public class DeviceEquipmentExhibitionVos{

        public String deviceId;
        public String deviceName;
        public List<UnattendedRobotList> unattendedRobotList;
        public List<CameraList> cameraList;
    }
}
