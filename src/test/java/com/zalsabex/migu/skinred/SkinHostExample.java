/*
 * Reads the package name of the archive named by the skin.apk property, builds a separate
 * Resources over that archive and prints each type/name pair from the lookup property. Missing
 * names are reported rather than failing. SkinTest reuses archiveInfo and load before each of its
 * tests, so both helpers need that property set.
 */
package com.zalsabex.migu.skinred;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.res.AssetManager;
import android.content.res.Resources;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Does the music app's part with the skin file: reads the skin's package name from the archive,
 * loads its resources and takes colours, dimensions and drawables by name.
 * mvn -B -q test -Dtest=SkinHostExample -Dlookup=color/skin_MGBgColor,dimen/dp_10
 */
@RunWith(RobolectricTestRunner.class)
public class SkinHostExample {

	/**
	 * Read once when the class loads.
	 */
	static final String APK = System.getProperty("skin.apk");

	static PackageInfo archiveInfo(Context host) {
		return host.getPackageManager().getPackageArchiveInfo(APK, 0);
	}

	static Resources load(Context host) throws Exception {
		AssetManager assets = AssetManager.class.newInstance();
		// Reached by reflection, because it is not public API; the archive becomes the only asset
		// source of the new AssetManager.
		AssetManager.class.getMethod("addAssetPath", String.class).invoke(assets, APK);
		Resources own = host.getResources();
		// Uses the host's display metrics and configuration, so dp, sp and qualified values
		// resolve as they would in the host.
		return new Resources(assets, own.getDisplayMetrics(), own.getConfiguration());
	}

	@Test
	public void lookup() throws Exception {
		Context host = RuntimeEnvironment.getApplication();
		String skin = archiveInfo(host).packageName;
		Resources res = load(host);
		// Each item is "type/name".
		for (String item : System.getProperty("lookup", "").split(",")) {
			// For example, "dimen/dp_10" splits into "dimen" and "dp_10". The limit of 2 keeps any
			// further slash in the name.
			String[] typeName = item.split("/", 2);
			// An id of 0 means the name is not in the skin's package.
			int id = res.getIdentifier(typeName[1], typeName[0], skin);
			if (id == 0) {
				System.out.println(item + ": the skin lacks it, the app keeps its own");
			} else if (typeName[0].equals("color")) {
				System.out.println(item + " = " + String.format("#%08x", res.getColor(id, null)));
			} else if (typeName[0].equals("dimen")) {
				System.out.println(item + " = " + res.getDimension(id) + "px");
			} else {
				// Every other type is loaded as a drawable, and only its class name is printed.
				System.out.println(item + " = " + res.getDrawable(id, null).getClass().getSimpleName());
			}
		}
	}
}
