/*
 * Entry point for the libGDX game. The constructor builds the ad service around the platform ad
 * system and registers it with ObjectProvider. create then loads the assets and opens the first
 * screen.
 */
package ru.bradevan.bubbleshooter;

import com.badlogic.gdx.Game;

import ru.bradevan.bubbleshooter.ads.AdService;
import ru.bradevan.bubbleshooter.ads.IAdService;
import ru.bradevan.bubbleshooter.ads.IAppoDealAdSystem;
import ru.bradevan.bubbleshooter.assets.Assets;

public class BubbleShooterGame extends Game{
	/**
	 * Field initializers run before the constructor body, so the assets are obtained before
	 * ObjectProvider is initialized with the ad service.
	 */
	private Assets assets = ObjectProvider.INSTANCE.provideAssets();
	private IAdService adService;

	public BubbleShooterGame(IAppoDealAdSystem adSystem) {
		adService = new AdService(adSystem);
		ObjectProvider.INSTANCE.initialize(adService);
	}

	@Override
	public void create () {
		assets.load();

		// Assets are loaded first, so the first screen is built only after load has been called.
		setScreen(new GameScreen());
	}

	@Override
	public void resume() {
		super.resume();
	}

	@Override
	public void dispose() {
		super.dispose();
		// libGDX's Game.dispose only hides the current screen, so the screen is released
		// explicitly here.
		screen.dispose();
	}
}
