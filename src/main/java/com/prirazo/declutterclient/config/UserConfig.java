/*
 * Keeps the current user, a list of article types and a list of jump info in PreferenceHelper, one
 * string key each. Each value is written as a Java-serialized object encoded as Base64 without
 * padding. Getters start from a default, an empty UserInfo or an empty ArrayList, and return it
 * when the key is missing or decoding fails. Setters swallow IOException, so a failed write leaves
 * the earlier value in place. setUser also binds or unbinds the push alias before storing.
 */
package com.prirazo.declutterclient.config;

import android.os.Build;
import android.util.Base64;

import com.company.library.toolkit.utils.PreferenceHelper;
import com.company.library.toolkit.utils.Validate;
import com.prirazo.declutterclient.BaseApplication;
import com.prirazo.declutterclient.bean.IistSerJumpSmallProInfo;
import com.prirazo.declutterclient.bean.UserInfo;
import com.prirazo.declutterclient.bean.home.DicarticleTypeInfo;
import com.prirazo.declutterclient.utils.JpushUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.util.ArrayList;
import java.util.List;

public class UserConfig {

    public static UserInfo getUser(){
        UserInfo user = new UserInfo();
        String userString = PreferenceHelper.getInstance().getString("user", "");
        // The flag matches the NO_PADDING encoding in setUser; a missing key gives "" and so a
        // zero-length byte array.
        byte[] bytes = Base64.decode(userString.getBytes(), Base64.NO_PADDING);
        ByteArrayInputStream bis = new ByteArrayInputStream(bytes);
        ObjectInputStream ois = null;
        try {
            // The constructor reads the stream header, so zero bytes throw EOFException here,
            // caught as IOException, and the empty default is returned.
            ois = new ObjectInputStream(bis);
            try {
                // The cast is unchecked against the stored data; on ClassNotFoundException the
                // default UserInfo is kept.
                user = (UserInfo) ois.readObject();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        } catch (StreamCorruptedException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return user;
    }

    /**
     * Binds the push alias for a present user or unbinds it for an empty or null one, then stores
     * the user (an empty one for null) under "user", the key getUser reads.
     */
    public static void setUser(UserInfo user){
        if (user == null) {
            user = new UserInfo();
        }
        // With id 0 the alias to unbind is the previously stored user's id, so getUser must run
        // before the write below overwrites "user".
        if (user.getUserId() == 0){
            //解绑别名
            JpushUtils.getInstance().unBindAlias(BaseApplication.getApplication(), String.valueOf(getUser().getUserId()),false,Build.SERIAL);
        }else{
            //绑定别名
            JpushUtils.getInstance().bindAlias(BaseApplication.getApplication(), String.valueOf(user.getUserId()),Build.SERIAL);
        }

        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        ObjectOutputStream oos = null;
        try {
            oos = new ObjectOutputStream(bos);
            oos.writeObject(user);
            // Base64 output is ASCII, so building the String with the default charset keeps it
            // intact.
            String value = new String(Base64.encode(bos.toByteArray(), Base64.NO_PADDING));
            PreferenceHelper.getInstance().putString("user", value);
        } catch (IOException e) {
        }
    }

    /**
     * Stores the list under "dicarticletype"; passing null stores a serialized null, which the
     * getter then returns as null.
     */
    public static void setDicarticleTypeInfo(List<DicarticleTypeInfo> list){
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        ObjectOutputStream oos = null;
        try {
            oos = new ObjectOutputStream(bos);
            oos.writeObject(list);
            String value = new String(Base64.encode(bos.toByteArray(), Base64.NO_PADDING));
            PreferenceHelper.getInstance().putString("dicarticletype", value);
        } catch (IOException e) {
        }
    }

    /**
     * Same decode path as getUser: an absent key or a failed read yields an empty ArrayList.
     */
    public static List<DicarticleTypeInfo> getDicarticleTypeInfo(){
        List<DicarticleTypeInfo> typeList = new ArrayList<>();
        String stored = PreferenceHelper.getInstance().getString("dicarticletype", "");
        byte[] bytes = Base64.decode(stored.getBytes(), Base64.NO_PADDING);
        ByteArrayInputStream bis = new ByteArrayInputStream(bytes);
        ObjectInputStream ois = null;
        try {
            ois = new ObjectInputStream(bis);
            try {
                // Generic cast is unchecked, so element types are only checked when elements are
                // used.
                typeList = (List<DicarticleTypeInfo>) ois.readObject();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        } catch (StreamCorruptedException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return typeList;

    }

    /**
     * Stores under "listSerJumpSmallProInfo", the key getListSerJumpSmallProInfo reads.
     */
    public static void setIistSerJumpSmallProInfo(List<IistSerJumpSmallProInfo> list){
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        ObjectOutputStream oos = null;
        try {
            oos = new ObjectOutputStream(bos);
            oos.writeObject(list);
            String value = new String(Base64.encode(bos.toByteArray(), Base64.NO_PADDING));
            PreferenceHelper.getInstance().putString("listSerJumpSmallProInfo", value);
        } catch (IOException e) {
        }
    }

    /**
     * Returns an empty ArrayList when nothing is stored or the stored bytes cannot be read back.
     */
    public static List<IistSerJumpSmallProInfo> getListSerJumpSmallProInfo(){
        List<IistSerJumpSmallProInfo> list = new ArrayList<>();
        String stored = PreferenceHelper.getInstance().getString("listSerJumpSmallProInfo", "");
        byte[] bytes = Base64.decode(stored.getBytes(), Base64.NO_PADDING);
        ByteArrayInputStream bis = new ByteArrayInputStream(bytes);
        ObjectInputStream ois = null;
        try {
            ois = new ObjectInputStream(bis);
            try {
                // Unchecked generic cast, as in getDicarticleTypeInfo.
                list = (List<IistSerJumpSmallProInfo>) ois.readObject();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        } catch (StreamCorruptedException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return list;

    }
}
