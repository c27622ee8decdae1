/*
 * Lists the serializer kinds, with the integer codes Codec uses as map keys and the names that
 * find matches against.
 */
package com.rensaren.parking_platform.util.netty.code;

/**
 * 〈序列化方式枚举〉
 **/
public enum SerializerEnum {

    JSON(1, "JSON"),
    HESSIAN(2, "HESSIAN"),
    KRYO(3, "KRYO");

    private int code;
    private String type;

    SerializerEnum(int code, String type) {
        this.code = code;
        this.type = type;
    }

    public int getCode() {
        return code;
    }

    public String getType() {
        return type;
    }

    public static SerializerEnum find(String type) {
        for (SerializerEnum se : SerializerEnum.values()) {
            // Matching ignores case, so "json" finds JSON. No match returns null, and a null
            // argument throws NullPointerException.
            if (se.type.toLowerCase().equals(type.toLowerCase())) {
                return se;
            }
        }
        return null;
    }
}
