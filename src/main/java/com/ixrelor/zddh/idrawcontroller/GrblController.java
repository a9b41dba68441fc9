package com.ixrelor.zddh.idrawcontroller;

import android.app.Application;

import com.ixrelor.zddh.idrawcontroller.serial.GrblLink;
import com.joanzapata.iconify.Iconify;
import com.joanzapata.iconify.fonts.FontAwesomeModule;

/**
 * The application: starts the icon font and holds the one link to the machine that every screen
 * shares.
 */
public class GrblController extends Application {
    private static GrblController instance;

    private GrblLink grblLink;

    public static GrblController getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Iconify.with(new FontAwesomeModule());
        grblLink = new GrblLink();
    }

    public GrblLink getGrblLink() {
        return grblLink;
    }
}
