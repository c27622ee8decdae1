/*
 * Holds one grid tile's image resource id and title.
 */
package com.rensaren.parking_platform.fragment.operation_management;

public class OperationManagementBean {
    public int item_image;//资源

    public String itemTitle;//标题
}
