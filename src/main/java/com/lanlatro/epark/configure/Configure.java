/*
 * Holds the parsed interface configuration as one section object per area: main screen, home,
 * personal center, about page, payment, push and two further sections. ConfigureLoader fills it
 * with fastjson, which maps each top-level JSON key to the public setter of the same name, and
 * hands it out through its static getters. The six public getters return null whenever their
 * section was absent from the file, so callers must check the result. The trinity and support
 * sections are the only ones created on demand.
 */
package com.lanlatro.epark.configure;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.lanlatro.epark.configure.model.AboutConfigure;
import com.lanlatro.epark.configure.model.HomeConfigure;
import com.lanlatro.epark.configure.model.MainConfigure;
import com.lanlatro.epark.configure.model.MineConfigure;
import com.lanlatro.epark.configure.model.PayConfigure;
import com.lanlatro.epark.configure.model.PushConfigure;
import com.lanlatro.epark.configure.model.SupportConfigure;
import com.lanlatro.epark.configure.model.TrinityConfigure;

/**
 * 界面配置文件的映射
 */
public class Configure implements ConfigKeys {

    private MainConfigure main;
    private HomeConfigure home;
    private MineConfigure mine;
    private AboutConfigure about;
    private PayConfigure pay;
    private PushConfigure push;
    private TrinityConfigure trinity;
    private SupportConfigure support;

    @Nullable
    public MainConfigure getMain() {
        return main;
    }

    public void setMain(MainConfigure main) {
        this.main = main;
    }

    @Nullable
    public HomeConfigure getHome() {
        return home;
    }

    public void setHome(HomeConfigure home) {
        this.home = home;
    }

    @Nullable
    public MineConfigure getMine() {
        return mine;
    }

    public void setMine(MineConfigure mine) {
        this.mine = mine;
    }

    @Nullable
    public AboutConfigure getAbout() {
        return about;
    }

    public void setAbout(AboutConfigure about) {
        this.about = about;
    }

    @Nullable
    public PayConfigure getPay() {
        return pay;
    }

    public void setPay(PayConfigure pay) {
        this.pay = pay;
    }

    @Nullable
    public PushConfigure getPush() {
        return push;
    }

    public void setPush(PushConfigure push) {
        this.push = push;
    }


    /**
     * Package-private, so outside code reaches it through ConfigureLoader.getTrinity2. When the
     * section is missing, a default TrinityConfigure is created and stored, so later calls return
     * that same instance until setTrinity replaces it.
     */
    @NonNull
    TrinityConfigure getTrinity() {
        if (trinity == null) {
            trinity = new TrinityConfigure();
        }
        return trinity;
    }

    public void setTrinity(TrinityConfigure trinity) {
        this.trinity = trinity;
    }

    /**
     * Same lazy default as getTrinity, exposed publicly through ConfigureLoader.getSupport2; it
     * never returns null.
     */
    @NonNull
    SupportConfigure getSupport() {
        if (support == null){
            support = new SupportConfigure();
        }
        return support;
    }

    public void setSupport(SupportConfigure support) {
        this.support = support;
    }

}
