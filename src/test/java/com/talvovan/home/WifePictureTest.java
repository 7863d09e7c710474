/*
 * Checks that an image chosen in the file picker becomes the first wife's picture, both in the
 * save and in the gallery's loaded paths. The test opens the gallery's choice popup directly and
 * then follows its left button to the picker activity. The picker is built from the very Intent
 * the home activity started, so picking a file writes into the same save the home screen reads.
 */
package com.talvovan.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.talvovan.OpenFileActivity;
import com.talvovan.R;
import com.talvovan.Screens;
import com.talvovan.TalvovanActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class WifePictureTest {
	/**
	 * JUnit creates this folder before each test and deletes it afterwards, so the picture files
	 * never outlive the test.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void aPicturePickedInTheFilePickerBecomesTheWifesPicture() throws Exception {
		TalvovanActivity activity = Screens.start();
		MainView home = Screens.home(activity);
		home.showBedroom();
		Wife_gallery gallery = home.bedroomView.gallery;
		Screens.tap(gallery, 0);
		// 设置 is gated; past the gate its popup's left button opens the file picker.
		gallery.showChoiceDialog("", "修改图片", "修改姓名", "设为侍妾", null, "");
		Screens.click(Screens.popupAlert().leftButton);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(OpenFileActivity.class.getName(), intent.getComponent().getClassName());

		OpenFileActivity picker = Robolectric.buildActivity(OpenFileActivity.class, intent).setup().get();
		File dir = folder.newFolder("pictures");
		// A non-image file sits next to the jpg, so the row count of two shows that the picker
		// lists only the parent entry and the image.
		new File(dir, "notes.txt").createNewFile();
		File picture = new File(dir, "wife_portrait.jpg");
		picture.createNewFile();
		Screens.openFolder(picker, dir);
		ListView files = (ListView) picker.findViewById(R.id.openfile_listview_file_select);
		assertEquals(2, files.getCount()); // ".." and the picture
		// Row 0 is the parent-folder entry, so row 1 is the picture; choosing it finishes the
		// picker.
		Screens.tap(files, 1);
		assertTrue(picker.isFinishing());

		assertEquals(picture.getPath(), Rooms.text("select img_path from gongzhu where id=25"));
		// The gallery's paths were loaded before the pick, so it is reloaded to pick up the new
		// img_path.
		gallery.loadByTili(0);
		assertEquals(picture.getPath(), gallery.imagePaths[0]);
	}
}
