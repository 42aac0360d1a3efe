package com.ralvitia.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ralvitia.holder.AllShoppingName;
import com.ralvitia.model.ShoppingItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ShoppingListParserTest {

	static final String LISTS = "{\"status\":\"1\",\"result\":[{\"id\":\"4\",\"name\":\"Weekly\",\"syncid\":\"s4\",\"list_status\":\"mine\","
			+ "\"item_list\":[{\"id\":\"9\",\"name\":\"Milk\",\"purchase_status\":\"0\",\"total_quantity\":\"2\",\"picture\":\"\"}]}]}";

	@Test
	public void onlyAFilledReplyWithStatusOneFillsTheHolder() throws Exception {
		assertFalse(ShoppingListParser.connect(RuntimeEnvironment.getApplication(), ""));
		assertTrue(ShoppingListParser.connect(RuntimeEnvironment.getApplication(), LISTS));
		assertEquals("Weekly", AllShoppingName.getShoppingInfo(0).getShowppingList_name());
		assertEquals("Milk", AllShoppingName.getShoppingInfo(0).getItemdata().get(0).getItemname());

		assertTrue(ShoppingListParser.connect(RuntimeEnvironment.getApplication(), "{\"status\":\"0\",\"result\":[]}"));
		assertEquals(0, AllShoppingName.getAllShoppingInfo().size());
	}

	@Test
	public void changePictureGivesTheItemTheNewPicture() throws Exception {
		ShoppingListParser.connect(RuntimeEnvironment.getApplication(), LISTS);
		ShoppingItem picture = new ShoppingItem();
		picture.setItemurl("milk.png");
		picture.setImageStatus("1");

		AllShoppingName.changePicture(0, picture, 0);
		ShoppingItem milk = AllShoppingName.getShoppingInfo(0).getItemdata().get(0);
		assertEquals("milk.png", milk.getItemurl());
		assertEquals("1", milk.getImageStatus());
		assertEquals("Milk", milk.getItemname());
	}
}
