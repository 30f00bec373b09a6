/*
 * Builds the game's styled scene2d buttons from the shared Assets. It makes a text button with one
 * cached aqua nine-patch style, the HUD bomb bonus button, and square splash buttons whose content
 * is laid out as table cells. Static fields hold the assets and the style, so every aqua button
 * shares one style object.
 */
package ru.bradevan.bubbleshooter.ui.buttons;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.Align;

import ru.bradevan.bubbleshooter.ObjectProvider;
import ru.bradevan.bubbleshooter.assets.Assets;

public class ButtonFabric {
    private static Assets assets = ObjectProvider.INSTANCE.provideAssets();

    /**
     * Must stay below the assets field: static initialisers run in textual order, and
     * createAquaStyle reads assets, which would still be null if it were declared later.
     */
    private static TextButton.TextButtonStyle aquaStyle = createAquaStyle();

    private static TextButton.TextButtonStyle createAquaStyle() {
        // The third drawable is the checked state, so a checked button looks the same as an
        // unpressed one.
        return new TextButton.TextButtonStyle(
                assets.textures.getAquaButtonSmallUpNinePatchDrawable(),
                assets.textures.getAquaButtonSmallDownNinePatchDrawable(),
                assets.textures.getAquaButtonSmallUpNinePatchDrawable(),
                assets.fonts.getFont());
    }

    public static TextButton buildAquaGlossyButton(String label) {
        return new TextButton(label, aquaStyle);
    }

    public static TextButton buildAquaGlossyButton() {
        return buildAquaGlossyButton("");
    }

    public static Actor buildBombBonusButton(int bombNumber) {
        return new HudBombBonusButton(bombNumber);
    }

    public static Actor buildSplashBonusButton(int bombNumber) {
        Button button = buildGreenSquareButton();

        Image bombIcon = new Image(assets.textures.getBombTextureRegion());
        Label.LabelStyle style = new Label.LabelStyle(assets.fonts.getFont(), Color.WHITE);
        Label mainLabel = new Label(assets.strings.getADS_REWARD_BUTTON_TOP_LABEL(), style);
        Label iconLabel = new Label(assets.strings.getADS_REWARD_BUTTON_SIDE_LABEL(), style);

        // Button is a Table, so this builds two rows: the top label spans both columns, then the
        // side label sits right-aligned against the left-aligned bomb icon, with 2 px padding on
        // each side of the gap between them.
        button.add(mainLabel).colspan(2);
        button.row();
        button.add(iconLabel).align(Align.right).padRight(2);
        button.add(bombIcon).align(Align.left).padLeft(2).padBottom(4);

        return button;
    }

    public static Actor buildSplashHelpButton() {
        Button button = buildIceSquareButton();

        Image helpIcon = new Image(assets.textures.getHelpIcon());
        button.add(helpIcon);

        return button;

    }

    public static Actor buildSplashEditorButton() {
        Button button = buildIceSquareButton();
        Image image = new Image(assets.textures.getLevelsIcon());
        button.add(image);
        return button;
    }

    private static Button buildIceSquareButton() {
        return new Button(
                assets.textures.getSplashIceButtonUpDrawable(),
                assets.textures.getSplashIceButtonPressedDrawable());
    }

    private static Button buildGreenSquareButton() {
        return new Button(
                assets.textures.getSplashGreenButtonUpDrawable(),
                assets.textures.getSplashGreenButtonPressedDrawable());
    }


}
