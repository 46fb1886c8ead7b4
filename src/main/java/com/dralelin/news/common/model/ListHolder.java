/*
 * Keeps three lists in static fields so one screen can store them and another can read them
 * without passing them along. Constructing a ListHolder replaces firstList for all readers, while
 * secondList and thirdList change only through their static setters. enabled is stored per
 * instance, and no method here reads it.
 */
package com.dralelin.news.common.model;

import java.util.List;

public class ListHolder {
    private boolean  enabled=false;
    public ListHolder(boolean enabled,List firstList){
        this.enabled=enabled;
        ListHolder.firstList=firstList;
    }


    private static List firstList=null;

    public static List getFirstList(){
        return firstList;
    }

    private static List secondList=null;
    public static void setSecondList(List secondList){
        ListHolder.secondList=secondList;
    }

    public static List getSecondList(){
        return secondList;
    }

    private static List thirdList=null;
    public static void setThirdList(List thirdList){
        ListHolder.thirdList=thirdList;
    }

    public static List getThirdList(){
        return thirdList;
    }

}
