package com.cyroria.kioware.client.mobile.app.support;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppACLTest
{
	@Test
	public void allowsOnlyTheActivitiesAddedAtRuntime()
	{
		AppACL acl = new AppACL();
		acl.addAppAtRuntime(new ComponentName("com.example.pos", "com.example.pos.Main"));

		assertTrue(acl.isAppAllowed(new ComponentName("com.example.pos", "com.example.pos.Main")));
		assertTrue(acl.isPackageAllowed("com.example.pos"));
		assertFalse(acl.isAppAllowed(new ComponentName("com.example.pos", "com.example.pos.Settings")));
		assertFalse(acl.isAppAllowed(new ComponentName("com.example.other", "com.example.pos.Main")));
		assertFalse(acl.isAppAllowed(null));
	}
}
