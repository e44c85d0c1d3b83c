// Stand-in for RxPermissions (com.tbruyelle.rxpermissions2), written for this project from its calls; not the library.
// The library is built on RxJava 2; this one answers with RxJava 1 Observables (what the project has), which take the
// same subscribe(onNext, onError, onComplete) lambdas. It reports Android's current permission state at once and shows
// no system prompt: a denied permission stays denied until the user grants it in the app's settings.
package com.tbruyelle.rxpermissions2;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class RxPermissions {
    private final Activity mActivity;

    public RxPermissions(Activity activity) { mActivity = activity; }

    public Observable<Boolean> request(String... permissions) {
        for (Permission permission : states(permissions)) {
            if (!permission.granted) return Observable.just(false);
        }
        return Observable.just(true);
    }

    public Observable<Permission> requestEach(String... permissions) {
        return Observable.from(states(permissions));
    }

    private List<Permission> states(String... permissions) {
        List<Permission> states = new ArrayList<>();
        for (String name : permissions) {
            boolean granted = ContextCompat.checkSelfPermission(mActivity, name) == PackageManager.PERMISSION_GRANTED;
            states.add(new Permission(name, granted, !granted && ActivityCompat.shouldShowRequestPermissionRationale(mActivity, name)));
        }
        return states;
    }
}
