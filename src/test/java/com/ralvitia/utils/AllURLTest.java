package com.ralvitia.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AllURLTest {

	@Test
	public void buildersJoinTrimmedEncodedParametersInOrderOnTheCurrentBase() {
		BaseURL.setHTTP("http://127.0.0.1:8080/app/");
		assertEquals("http://127.0.0.1:8080/app/update_list_name.php?device_id=d1&device_type=Android&list_id=7&name=Sunday%20market%20Caf%C3%A9",
				AllURL.renameShoppingName("d1", "Android", "7", "  Sunday market Café "));
		assertEquals("http://127.0.0.1:8080/app/sync_process.php?device_id=d1&device_type=Android&sync_id=s%2B1",
				AllURL.shoppingListSyncProcess("d1", "Android", "s+1"));
		assertEquals("http://127.0.0.1:8080/app/add_new_item.php?", AllURL.getAddItemURL());
		assertEquals("http://127.0.0.1:8080/app/my%20page.php", BaseURL.makeHTTPURL("my page.php"));

		BaseURL.setHTTP("http://127.0.0.1:9090/");
		assertEquals("http://127.0.0.1:9090/shopping_list_by_device_id.php?device_id=d1&device_type=Android",
				AllURL.getShoppingList("d1", "Android"));
		assertEquals("http://127.0.0.1:9090//image/", BaseURL.imageBaseURL);
	}
}
