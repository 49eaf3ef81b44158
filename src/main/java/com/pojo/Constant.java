/*
 * Holds a preference key and an in-app purchase product id as shared constants.
 */
package com.pojo;

public class Constant {

    public static final String IS_RATE_ALL_READY="is_rate";

    public  static  final  String purchesId ="com.melralio.inapp.callblocker";
}
