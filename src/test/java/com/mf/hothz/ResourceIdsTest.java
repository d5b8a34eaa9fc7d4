/*
 * Checks under Robolectric that each R field whose name the packaged app resolves carries the same
 * numeric id, so code compiled against R reaches the right resource.
 */
package com.mf.hothz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The code compiles against R.java: every packaged resource must carry the id R.java gives it. */
@RunWith(RobolectricTestRunner.class)
public class ResourceIdsTest {

	@Test
	public void packagedResourcesHaveTheIdsOfRJava() throws Exception {
		Resources res = RuntimeEnvironment.getApplication().getResources();
		int packaged = 0;
		for (Class<?> type : R.class.getClasses()) {
			// R.styleable holds attribute arrays and indexes, not resource ids, so it is left out.
			if (type == R.styleable.class) {
				continue;
			}
			for (Field f : type.getFields()) {
				int id = res.getIdentifier(f.getName(), type.getSimpleName(), "com.mf.hothz");
				// Zero means no packaged resource has this name, so the field is skipped.
				if (id != 0) {
					assertEquals(type.getSimpleName() + "/" + f.getName(), f.getInt(null), id);
					packaged++;
				}
			}
		}
		// The count keeps the test from passing with almost nothing compared.
		assertTrue("resources packaged: " + packaged, packaged > 100);
		assertEquals(R.layout.activity_main, res.getIdentifier("activity_main", "layout", "com.mf.hothz"));
	}
}
