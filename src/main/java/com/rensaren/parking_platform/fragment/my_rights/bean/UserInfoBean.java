/*
 * Serializable model of a user-info response: a message, an int code, the user record, and
 * permission and role name lists. The user record nests its department and a list of roles.
 * Department and role each hold an empty params type, and the user has one of its own. Every
 * nested type is an inner, non-static class, so each instance belongs to an instance of the type
 * that encloses it.
 */
package com.rensaren.parking_platform.fragment.my_rights.bean;

import java.io.Serializable;
import java.util.List;

public class UserInfoBean implements Serializable {

    public String msg;
    public int code;
    public UserBean user;
    public List<String> permissions;
    public List<String> roles;

    /**
     * Being an inner class, a UserBean built by hand needs an existing UserInfoBean, written as
     * outer.new UserBean().
     */
    public class UserBean implements Serializable{

        public String createBy;
        public DeptBean dept;
        public ParamsBeanX params;
        public String nickName;
        public int deptId;
        public boolean admin;
        public String createTime;
        public String password;
        public String delFlag;
        public String userName;
        public String status;
        public String sex;
        public int userId;
        public List<RolesBean> roles;

        public class DeptBean implements Serializable{

            public String status;
            public String orderNum;
            public String leader;
            public int deptId;
            public int parentId;
            public ParamsBean params;
            public String deptName;
            /**
             * The unbounded wildcard means child elements can only be read as Object.
             */
            public List<?> children;

            /**
             * Has no fields, so Gson drops whatever the params object holds.
             */
            public class ParamsBean implements Serializable{
            }
        }

        /**
         * Empty like the other params types, so its content is not kept.
         */
        public class ParamsBeanX implements Serializable {
        }

        public class RolesBean implements Serializable{

            public String status;
            public String roleKey;
            public boolean flag;
            public boolean admin;
            public String dataScope;
            public boolean deptCheckStrictly;
            public boolean menuCheckStrictly;
            public ParamsBean params;
            public String roleName;
            public String roleSort;
            public int roleId;

            /**
             * Same empty params pattern as the department's, declared separately for roles.
             */
            public class ParamsBean implements Serializable{
            }
        }
    }
}
