/*
 * Checks the skin archive against the generated R and BuildConfig, after loading it before each
 * test through the SkinHostExample helpers. The tests confirm the archive's package and version,
 * and that every colour, dimen, drawable and mipmap field resolves by name to the same id and
 * loads. They also confirm that colours and dimensions whose names spell out a value hold exactly
 * that value.
 */
package com.zalsabex.migu.skinred;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.util.TypedValue;
import java.lang.reflect.Field;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SkinTest {

	/**
	 * Matches a trailing underscore with 8 or 6 hex digits and an optional 2. For example,
	 * "_ff0000" captures "ff0000".
	 */
	static final Pattern COLOR_CODE = Pattern.compile("_([0-9A-Fa-f]{8}|[0-9A-Fa-f]{6})2?$");
	/**
	 * "dp_10" puts "10" in group 1, while "_1_5dp" puts "1_5" in group 2 and "dp" in group 3,
	 * which is read as 1.5.
	 */
	static final Pattern DIMEN = Pattern.compile("(?:dp_(\\d+)|_(\\d+(?:_\\d+)?)(dp|sp))$");

	PackageInfo info;
	Resources res;

	@Before
	public void loadSkin() throws Exception {
		Context host = RuntimeEnvironment.getApplication();
		info = SkinHostExample.archiveInfo(host);
		res = SkinHostExample.load(host);
	}

	@Test
	public void archiveCarriesBuildConfigPackageAndVersion() {
		assertEquals(BuildConfig.APPLICATION_ID, info.packageName);
		assertEquals(BuildConfig.VERSION_CODE, info.versionCode);
		assertEquals(BuildConfig.VERSION_NAME, info.versionName);
	}

	@Test
	public void everyFieldOfRResolvesByNameToItsIdAndLoads() throws Exception {
		for (Class<?> type : new Class<?>[] {R.color.class, R.dimen.class, R.drawable.class, R.mipmap.class}) {
			for (Field field : type.getFields()) {
				int id = field.getInt(null);
				// Equal ids show that the archive was built with the same R as this test.
				assertEquals(field.getName(), id, res.getIdentifier(field.getName(), type.getSimpleName(), info.packageName));
				if (type == R.color.class) {
					// Colour and dimen values are not checked here; the call throws if the id
					// cannot be loaded.
					res.getColor(id, null);
				} else if (type == R.dimen.class) {
					res.getDimension(id);
				} else {
					assertNotNull(field.getName(), res.getDrawable(id, null));
				}
			}
		}
	}

	@Test
	public void colourNamedByItsCodeHasThatValue() throws Exception {
		for (Field field : R.color.class.getFields()) {
			Matcher code = COLOR_CODE.matcher(field.getName());
			if (code.find()) {
				// Parsed as a long because eight digits such as ffffffff overflow int, and the
				// cast keeps the bits. Six digits get full alpha, so "ff0000" becomes 0xffff0000.
				int argb = (int) Long.parseLong(code.group(1), 16) | (code.group(1).length() == 6 ? 0xff000000 : 0);
				assertEquals(field.getName(), argb, res.getColor(field.getInt(null), null));
			}
		}
	}

	@Test
	public void dimensionHasTheValueAndUnitOfItsName() throws Exception {
		TypedValue value = new TypedValue();
		for (Field field : R.dimen.class.getFields()) {
			Matcher named = DIMEN.matcher(field.getName());
			// Every dimen name must follow one of the two patterns.
			assertTrue(field.getName(), named.find());
			res.getValue(field.getInt(null), value, true);
			String number = named.group(1) != null ? named.group(1) : named.group(2).replace('_', '.');
			// Only an sp suffix gives sp; both dp_N and _Ndp expect dip.
			int unit = "sp".equals(named.group(3)) ? TypedValue.COMPLEX_UNIT_SP : TypedValue.COMPLEX_UNIT_DIP;
			assertEquals(field.getName(), unit, value.getComplexUnit());
			// A delta of 0 demands an exact float match.
			assertEquals(field.getName(), Float.parseFloat(number), TypedValue.complexToFloat(value.data), 0f);
		}
	}
}
