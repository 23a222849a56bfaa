// Stand-in for com.github.jokar PermissionUtil (not served): asks for the permissions not yet
// granted through a headless fragment, then runs grant or denied.
package com.github.jokar.permission;

import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

public class PermissionUtil {

    public static class Builder {
        private final FragmentActivity activity;
        private String[] permissions = new String[0];
        private Supplier<?> grant;
        private Supplier<?> denied;

        public Builder(FragmentActivity activity) {
            this.activity = activity;
        }

        public Builder setPermissions(String... permissions) {
            this.permissions = permissions;
            return this;
        }

        public Builder setGrant(Supplier<?> grant) {
            this.grant = grant;
            return this;
        }

        public Builder setDenied(Supplier<?> denied) {
            this.denied = denied;
            return this;
        }

        public void request() {
            List<String> missing = new ArrayList<>();
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                    missing.add(permission);
                }
            }
            if (missing.isEmpty()) {
                grant.get();
                return;
            }
            RequestFragment fragment = new RequestFragment();
            fragment.builder = this;
            fragment.missing = missing.toArray(new String[0]);
            activity.getSupportFragmentManager().beginTransaction().add(fragment, "permission").commitNow();
        }
    }

    public static class RequestFragment extends Fragment {
        Builder builder;
        String[] missing;

        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (builder == null) {
                getParentFragmentManager().beginTransaction().remove(this).commit();
                return;
            }
            requestPermissions(missing, 1);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                granted &= result == PackageManager.PERMISSION_GRANTED;
            }
            (granted ? builder.grant : builder.denied).get();
            getParentFragmentManager().beginTransaction().remove(this).commit();
        }
    }
}
