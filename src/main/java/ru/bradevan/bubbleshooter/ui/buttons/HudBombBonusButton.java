/*
 * Draws a HUD button showing +N and a bomb icon. The background image, label and icon are not
 * scene-graph children; they are drawn by hand and positioned from this actor's coordinates. Each
 * frame, draw reads the click listener's visual pressed state to pick the up or pressed
 * background. The normal and delay states differ only in the background's alpha.
 */
package ru.bradevan.bubbleshooter.ui.buttons;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import ru.bradevan.bubbleshooter.ObjectProvider;
import ru.bradevan.bubbleshooter.assets.Assets;
import ru.bradevan.bubbleshooter.assets.Colors;
import ru.bradevan.bubbleshooter.common.utils.SimpleActorLayout;

/**
 * Кнопка +N для показа рекламы на бонус
 */
public class HudBombBonusButton extends Actor {
    private static final float ALPHA_ENABLED = 1f;
    private static final float ALPHA_DISABLED = 0.5f;
    /**
     * Fixed size of this actor, which the click listener's hit test uses; the background image
     * keeps its own size from its drawable.
     */
    private static final float HEIGHT = 84f;
    private static final float WIDTH = 130f;
    private TextureRegionDrawable upBackgroundDrawable;
    private TextureRegionDrawable pressedBackgroundDrawable;

    private String bonusTitle; // заголовок +N
    private String delayTitle; // надпись задержки

    private Image bgImage; // как бакграунд, но тут еще изменение прозрачности
    private Label bombNumberLabel; // скока бомб
    private Image bombIcon;    //  а это - бомба

    private Image bombDelayLabel; // через сколько можно будет взять бонус еще

    private ClickListener primalClickListener;

    private boolean isDisabled;
    private boolean isNormalState = true; // нормальное состояние или задержка

    public HudBombBonusButton(int bonusNumber) {

        Assets assets = ObjectProvider.INSTANCE.provideAssets();
        upBackgroundDrawable = new TextureRegionDrawable(assets.textures.getGreenButtonUpTextureRegion());
        pressedBackgroundDrawable = new TextureRegionDrawable(assets.textures.getGreenButtonPressedTextureRegion());

        bgImage = new Image(upBackgroundDrawable);
        setWidth(WIDTH);
        setHeight(HEIGHT);
        // For example, a bonusNumber of 2 gives the label text "+2".
        bonusTitle = "+" + bonusNumber;
        Label.LabelStyle bombNumberLabelStyle = new Label.LabelStyle(assets.fonts.getFont(), Colors.SCORE_LABEL);
        bombNumberLabel = new Label(bonusTitle, bombNumberLabelStyle);
        bombIcon = new Image(assets.textures.getBombTextureRegion());
        primalClickListener = new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (isDisabled()) {
                }
            }
        };
        // Registering the listener on this actor lets it track touches within WIDTH by HEIGHT and
        // report them through isVisualPressed.
        addListener(primalClickListener);
    }

    public void setNormalState() {
        isNormalState=true;
        // Only the background fades; the label and icon keep full opacity in both states.
        bgImage.getColor().a=ALPHA_ENABLED;
    }

    public void setDelayState() {
        isNormalState=false;
        bgImage.getColor().a=ALPHA_DISABLED;
    }

    @Override
    protected void positionChanged() {
        // The parts are not in a Group, so they do not follow this actor on their own; their
        // positions are recomputed on every move, but not on a resize.
        rebuildLayout();
    }

    @Override
    public void act(float delta) {
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        if (isPressed()) {
            bgImage.setDrawable(pressedBackgroundDrawable);
        } else {
            bgImage.setDrawable(upBackgroundDrawable);
        }
        // Drawn back to front: background first, then the label and icon on top of it.
        bgImage.draw(batch, parentAlpha);
        bombNumberLabel.draw(batch, parentAlpha);
        bombIcon.draw(batch, parentAlpha);
    }

    public void setDisabled(boolean isDisabled) {
        this.isDisabled = isDisabled;
    }

    public boolean isPressed() {
        return primalClickListener.isVisualPressed();
    }

    public boolean isDisabled() {
        return isDisabled;
    }

    private void rebuildLayout() {
        bgImage.setX(getX());
        bgImage.setY(getY());

        // The label is placed relative to the background's centre and shifted 10 px left; the icon
        // then goes to the label's right with a 2 px gap, and both are centred vertically.
        SimpleActorLayout.place(bombNumberLabel).leftOfCenter(bgImage).centerVerticallyOf(bgImage).moveLeft(10f).build();
        SimpleActorLayout.place(bombIcon).rightOf(bombNumberLabel).centerVerticallyOf(bombNumberLabel).moveRight(2f).build();

    }
}
