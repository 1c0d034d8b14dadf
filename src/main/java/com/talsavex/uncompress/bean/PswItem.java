package com.talsavex.uncompress.bean;

import org.litepal.LitePal;
import org.litepal.crud.LitePalSupport;

import java.util.List;

/**
 * A saved archive password, one row per distinct password.
 */
public class PswItem extends LitePalSupport {
    private String psw;

    public PswItem() {
    }

    public PswItem(String psw) {
        this.psw = psw;
    }

    /**
     * Stores psw unless the same password is already saved.
     */
    public static void addPsw(String psw) {
        if (LitePal.where("psw = ?", psw).find(PswItem.class).isEmpty()) {
            new PswItem(psw).save();
        }
    }

    public static List<PswItem> GetAllList() {
        return LitePal.findAll(PswItem.class);
    }

    public String getPsw() {
        return psw;
    }
}
