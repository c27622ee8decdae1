/*
 * Models a user-info response: a message, a numeric code, the user record, and permission and role
 * string lists. The nested classes mirror the response's nesting, from user to department and from
 * user to roles. Every level implements Serializable so the whole tree can be serialized together.
 */
package com.rensaren.unmr.intelligent_pipe_stop_platform.fragment.my_rights.bean;

import java.io.Serializable;
import java.util.List;

public class UserInfoBean implements Serializable {

    public String msg;
    public int code;
    public UserBean user;
    public List<String> permissions;
    public List<String> roles;

    /**
     * This is a non-static inner class, so each instance holds a reference to its enclosing
     * UserInfoBean. Java serialization writes that outer object as well, which is why the outer
     * class must also be Serializable. The same holds for the classes nested below.
     */
    public class UserBean implements Serializable{

        public boolean admin;
        public String delFlag;
        public String sex;
        public DeptBean dept;
        public String createBy;
        public int deptId;
        public ParamsBeanX params;
        public String nickName;
        public String password;
        public int userId;
        public String userName;
        public String createTime;
        public String status;
        public List<RolesBean> roles;

        public class DeptBean implements Serializable{

            public int deptId;
            public String orderNum;
            public String deptName;
            public int parentId;
            public String leader;
            public String status;
            public ParamsBean params;
            /**
             * The element type is left open, so each child entry is kept as whatever object
             * deserialization produces for it.
             */
            public List<?> children;

            /**
             * Empty, so any params object is accepted but none of its fields are kept.
             */
            public class ParamsBean implements Serializable{
            }
        }

        public class ParamsBeanX implements Serializable {
        }

        public class RolesBean implements Serializable {

            public int roleId;
            public boolean deptCheckStrictly;
            public String roleSort;
            public ParamsBean params;
            public String roleName;
            public boolean menuCheckStrictly;
            public String roleKey;
            public boolean admin;
            public boolean flag;
            public String dataScope;
            public String status;

            public class ParamsBean implements Serializable {
            }
        }
    }
}
