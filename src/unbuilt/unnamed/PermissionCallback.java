/*
 * Callback that receives the requested permission names along with their result.
 */
package unnamed;

public interface PermissionCallback
{
   public void onResult(String[] strings, PermissionResult permissionResult);
}
