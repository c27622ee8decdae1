/*
 * Empty serializable marker that bounds the classes RpcDecoder and Codec decode into.
 */
package com.rensaren.parking_platform.util.netty.code;

import java.io.Serializable;

public class BasicObject implements Serializable {
}
