/*
 * Runs WebHandler against the service that TestHost holds, without any screen. It checks that a
 * day's games come back with their visitor team, tournament and date filled in, and that a call
 * made after the service stops gives null and sets the exception flag. It also checks that a
 * registration is both answered and recorded, and that an empty id is refused with the service's
 * message.
 */
package com.zalvitra.futmobil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zalvitra.futmobil.common.WebHandler;
import com.zalvitra.futmobil.models.GCMResponse;
import com.zalvitra.futmobil.models.GamePlay;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * WebHandler's public calls that no screen makes, through the stand-in service.
 */
@RunWith(RobolectricTestRunner.class)
public class WebHandlerTest extends TestHost {

	@Test
	public void getGamesGivesTheGamesOfThatDay() {
		WebHandler handler = new WebHandler();
		ArrayList<GamePlay> games = handler.getGames(day(0));
		// The flag is checked after each call and reflects only that call: false here, true once
		// the same handler fails after service.stop().
		assertFalse(handler.getIsExceptionThrown());
		assertEquals(4, games.size());
		assertEquals("Leones", games.get(0).getVisitorTeam().getShortName());
		assertEquals(11, games.get(0).getCurrentTournament().getPlayersLength());
		assertEquals(day(0), games.get(3).getGameDate());
		// The same handler is reused for another day, so nothing from the earlier call may leak
		// into this result.
		assertEquals(106, handler.getGames(day(-1)).get(0).getGameID());

		// A failed call after a good one gives nothing, not the earlier answer
		service.stop();
		assertNull(handler.getGames(day(0)));
		assertTrue(handler.getIsExceptionThrown());
	}

	@Test
	public void registerDeviceKeepsTheRegistrationAndRefusesAnEmptyId() {
		GCMResponse response = new WebHandler().RegisterDevice("APA91-device", "3");
		assertTrue(response.isResponseStatus());
		assertTrue(service.isRegistered("APA91-device"));

		response = new WebHandler().RegisterDevice("", "3");
		assertFalse(response.isResponseStatus());
		assertEquals("El GCMId es requerido", response.getResponseMessage());
	}
}
