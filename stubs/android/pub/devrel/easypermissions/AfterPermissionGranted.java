package pub.devrel.easypermissions;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Stand-in for @AfterPermissionGranted of EasyPermissions (pub.devrel.easypermissions), whose
 * only served build needs AndroidX. Marks the method to run again once the permissions asked
 * for with the given request code are granted.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface AfterPermissionGranted {
    int value();
}
