/*
 * Callback that receives the clicked view and its list position.
 */
package twofactor.authentication.password.manager.authenticationapp.OnItemClickListner;

import android.view.View;

public interface OnItemClickListener {

    public void OnClick(View v, int position);

}
