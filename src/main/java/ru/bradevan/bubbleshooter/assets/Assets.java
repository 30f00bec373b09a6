/*
 * Loads the single texture atlas and builds the texture and font holders from it, plus the string
 * holder; all three fields stay null until load() runs.
 */
package ru.bradevan.bubbleshooter.assets;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

public class Assets {
    public Fonts fonts;
    public TextureKeeper textures;
    public StringResources strings;

    public void load() {

        TextureAtlas textureAtlas = new TextureAtlas(Gdx.files.internal("atlas/nbs.atlas"));
        this.textures = new TextureKeeper(textureAtlas);
        this.fonts = new Fonts(textureAtlas);
        this.strings = new StringResources();
    }
}
