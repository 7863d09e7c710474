/*
 * Click handler that asks for a photo by sending an application-wide broadcast with action
 * get_images2 and no extras, through the settings panel's context.
 */
package com.talvovan.common;

import android.content.Intent;
import android.view.View;

class ImagesRequestListener implements View.OnClickListener {

	final System_setup2 owner;

	ImagesRequestListener(System_setup2 System_setup2) {
		owner = System_setup2;
	}

	@Override
	public void onClick(View view) {
		Intent imageIntent2 = new Intent();
		imageIntent2.setAction("get_images2");
		owner.context.sendBroadcast(imageIntent2);
	}

}
