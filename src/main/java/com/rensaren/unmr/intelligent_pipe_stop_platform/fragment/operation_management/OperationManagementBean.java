/*
 * Describes one grid tile: a drawable resource id and its title text.
 */
package com.rensaren.unmr.intelligent_pipe_stop_platform.fragment.operation_management;

public class OperationManagementBean {
    public int item_image;
    public String itemTitle;
}
