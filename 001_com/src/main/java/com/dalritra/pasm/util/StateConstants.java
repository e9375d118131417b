/*
 * Error codes are built from three groups of two-digit constants: a status (EMPTY to
 * DATA_FORMAT_ERROR, 10–15), a category (CLASS_MANAGEMENT to CLASS_ADDRESS, 10–13) and a data item
 * (ID to EMAIL, 10–43). getErrorCode packs one value from each group into a six-digit number. The
 * groups reuse the same numbers; for example EMPTY, CLASS_MANAGEMENT and ID are all 10, so a
 * value's meaning comes only from its position in the code. SUCCESS and FAILURE are single-digit
 * results outside this scheme.
 */
package com.dalritra.pasm.util;

import java.io.Serializable;

/**
 * 状态码
 * 
 */
public class StateConstants implements Serializable {
    private static final long serialVersionUID = -6085556872050064734L;

    /**
     * Status group; these values fill the leading digit pair of an error code.
     */
    public static final int EMPTY = 10;

    public static final int REPEAT = 11;

    public static final int OBJECT_EXIST = 12;

    public static final int OVERLENGTH = 13;

    public static final int OBJECT_NOT_EXIST = 14;

    public static final int DATA_FORMAT_ERROR = 15;

    public static final int SUCCESS = 0;

    public static final int FAILURE = 1;

    /**
     * Category group; these values fill the middle digit pair of an error code.
     */
    public static final int CLASS_MANAGEMENT = 10;

    public static final int CLASS_BUREAU = 11;

    public static final int CLASS_ROOM = 12;

    public static final int CLASS_ADDRESS = 13;

    /**
     * 增加数据项枚举
     */
    public final static int ID = 10;

    public final static int NAME = 11;

    public final static int EN_NAME = 12;

    public final static int DESCRIPTION = 13;

    public final static int TELEPHONE = 14;

    public final static int RESPONSIBLE = 15;

    public final static int MANAGEMENT_ID = 16;

    public final static int KEMEL_BUREAU = 17;

    public final static int IS_SHARE_ADDRESS = 18;

    public final static int ADDRESS_ID = 19;

    public final static int BUREAU_TYPE_ID = 20;

    public final static int ROOM_NUMBER = 21;

    public final static int ACREAGE = 22;

    public final static int LENGTH = 23;

    public final static int WIDTH = 24;

    public final static int HEIGHT = 25;

    // 产权
    public final static int PROPERTY_RIGHT = 26;

    // 是否在用
    public final static int STARISIN = 27;

    // 产权单位
    public final static int OWER_COMPANY = 28;

    // 产权人
    public final static int OWER = 29;

    /**
     * No constant in the data item group uses the value 30; the numbering goes from OWER (29)
     * straight to BEARING_CAPABILITY (31).
     */
    public final static int BEARING_CAPABILITY = 31;

    public final static int ROOM_TYPE_ID = 32;// 机房类型id

    public final static int BUREAU_ID = 33;// 局所id

    public final static int ALIAS = 34;// 别名

    public final static int TIME_ZONE = 35;// 时间区号

    public final static int COUNTRY = 36;// 国家

    public final static int PROVINCE = 37;// 省

    public final static int REGION = 38;// 地域

    public final static int CITY = 39;// 城市

    public final static int POSTCODE = 40;// 邮政编码

    public final static int LONGITUDE = 41;// 经度

    public final static int LATITUDE = 42;// 纬度

    public final static int EMAIL = 43;// 邮件地址

    /**
     * 错误码规定：
     * 
     * 第1、2位：状态（10-空，11-重复，12-对象已存在，13-超长，14-对象不存在，15-数据格式错误）
     * 
     * 第3、4位：类别（10-管理单位，11-局所，12-机房，13-地址）
     * 
     * 第5、6位：数据项（10-ID，11-名称, 12-英文名称, 13-描述, 14-电话, 15-负责人, 16-管理单位，17-直属局所
     * ，18-是否公用地址，
     * 19-地址，20-局所类型，21-机房编号，22-面积，23-长m，24-宽m，25-高m，26-产权,
     * 27-是否在用，28-产权单位，29-产权人)
     * 
     * @param state
     *            - 状态
     * @param clazzType
     *            - 类别
     * @param contentType
     *            - 数据项
     * @return
     */
    public static int getErrorCode(int state, int clazzType, int contentType) {
        // State is multiplied by 10000 and category by 100, so each group gets its own digit pair,
        // e.g. DATA_FORMAT_ERROR, CLASS_BUREAU, NAME gives 15*10000 + 11*100 + 11 = 151111; a
        // category or item outside 0–99 would carry into the neighbouring pair.
        return (state * 10000) + (clazzType * 100) + contentType;
    }

    public static void main(String[] args) {
        // NAME - NAME is 0, so this prints 15*10000 + 10*100 + 0 = 151000.
        System.out.println(StateConstants.getErrorCode(DATA_FORMAT_ERROR,
                CLASS_MANAGEMENT, NAME - NAME));
    }
}
