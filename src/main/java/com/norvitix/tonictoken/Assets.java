/*
 * Loads every texture, sound, music track and font into static fields, and cuts sprite sheets into
 * regions and animations. load must run once, before any other class reads these fields. The
 * BoardSize enum copies the board textures when it is first initialised, so touching it earlier
 * leaves those textures null. A language of "fr", in any case, selects the French variants of the
 * localised images; any other value, including null, selects the defaults.
 */
package com.norvitix.tonictoken;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Pixmap.Format;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;

public class Assets {
    public static Texture backgroundImage = null;
    public static Texture nukeImage = null;
    public static TextureRegion startButton;
    public static TextureRegion rulesButton;
    public static TextureRegion creditButton;
    public static TextureRegion exitButton;
    public static TextureRegion okButton;
    public static TextureRegion settingsButton;
    public static TextureRegion signInButton;
    public static TextureRegion signOutButton;
    public static TextureRegion leaderboardDisabledButton;
    public static TextureRegion leaderboardEnabledButton;
    public static TextureRegion achievementsDisabledButton;
    public static TextureRegion achievementsEnabledButton;
    public static BitmapFont bitmapFont;
    public static Texture pressTouch = null;
    public static Music titleMusic;
    public static TextureRegion logoLeft = null;
    public static TextureRegion logoRight = null;
    public static Texture computerImage = null;
    public static Texture playerImage = null;
    public static Texture redTokenImage;
    public static Texture blueTokenImage;
    public static Texture locketImage;
    public static Animation starAnimation;
    public static Animation explosionAnimation;
    public static Sound soundExplosion1;
    public static Sound soundExplosion2;
    public static Sound soundExplosion3;
    public static Sound soundExplosion4;
    public static Sound[] explosions;
    public static Texture trophyImage;
    public static Texture board4x4Image = null;
    public static Texture board5x5Image = null;
    public static Texture board3DImage;
    public static Texture lcdFontImage;
    public static TextureRegion checkboxSelected;
    public static TextureRegion checkboxUnselected;
    public static TextureRegion radioSelected;
    public static TextureRegion radioUnselected;
    public static Sound soundClick;
    public static Sound soundOvation;
    public static Sound soundBubblePop;
    public static Sound soundWoosh;
    public static BitmapFont robotoBitmapFont;
    public static Texture lostImage;

    public static void load(String language) {

        // Calling equalsIgnoreCase on the literal means a null language simply yields false, so
        // English assets are used.
        boolean frenchLanguage = "fr".equalsIgnoreCase(language);

        // Set up images
        backgroundImage = new Texture(Gdx.files.internal("tile_stars.jpg"), Format.RGB565, false);

        titleMusic = Gdx.audio.newMusic(Gdx.files.internal("NightRunner128.mp3"));

        // Looping is set here, so whoever starts the title music gets continuous playback without
        // restarting it.
        titleMusic.setLooping(true);

        Texture starImage = new Texture(Gdx.files.internal("star.png"));

        // The star sheet is split into four equal columns. Multiplying before dividing keeps
        // offsets exact: for a 384-pixel-wide image the frames start at 0, 96, 192 and 288.
        starAnimation = new Animation(0.1f,
                new TextureRegion(starImage, 0, 0, starImage.getWidth() / 4, starImage.getHeight()),
                new TextureRegion(starImage, starImage.getWidth() / 4, 0, starImage.getWidth() / 4, starImage.getHeight()),
                new TextureRegion(starImage, 2*starImage.getWidth() / 4, 0, starImage.getWidth() / 4, starImage.getHeight()),
                new TextureRegion(starImage, 3*starImage.getWidth() / 4, 0, starImage.getWidth() / 4, starImage.getHeight())
        );
        // Ping-pong plays 0,1,2,3,2,1 and repeats, so the star pulses instead of jumping from the
        // last frame back to the first.
        starAnimation.setPlayMode(Animation.PlayMode.LOOP_PINGPONG);

        Texture titleLogo = new Texture(Gdx.files.internal("title_logo_x.png"), Format.RGBA8888, false);
        titleLogo.setFilter(TextureFilter.Linear, TextureFilter.Linear);

        logoLeft = new TextureRegion(titleLogo, 0, 0, 339, 98);
        // The logo is cut at x = 339. The right part takes whatever width remains, so a wider
        // image only widens logoRight.
        logoRight = new TextureRegion(titleLogo, 339, 0, titleLogo.getWidth() - 339, 98);

        // The first background texture is disposed before the field is reassigned, which releases
        // its GPU memory. The replacement uses the file's own pixel format.
        backgroundImage.dispose();
        backgroundImage = new Texture(Gdx.files.internal("tile_stars.jpg"));

        nukeImage = new Texture(Gdx.files.internal("nuke_600.png"));
        nukeImage.setFilter(TextureFilter.Linear, TextureFilter.Linear);

        pressTouch = new Texture(Gdx.files.internal(frenchLanguage ? "press_touch_fr.png" : "press_touch.png"));

        // RGBA4444 stores four bits per channel, half the memory of RGBA8888. Linear filtering
        // keeps the buttons smooth when scaled.
        Texture buttonTexture = new Texture(Gdx.files.internal(frenchLanguage ? "buttons2_fr.png" : "buttons.png"), Format.RGBA4444, false);
        buttonTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);

        // The button sheet is a two-column grid, 360 pixels per column at x = 0 and 360. Rows
        // start at y = 0, 111 and 222 with height 109, which leaves a 2-pixel gap, then y = 333
        // with height 105.
        startButton = new TextureRegion(buttonTexture, 0, 0, 360, 109);
        rulesButton = new TextureRegion(buttonTexture, 360, 0, 360, 109);
        creditButton = new TextureRegion(buttonTexture, 0, 111, 360, 109);
        exitButton = new TextureRegion(buttonTexture, 360, 111, 360, 109);
        settingsButton = new TextureRegion(buttonTexture, 0, 222, 360, 109);
        okButton = new TextureRegion(buttonTexture, 360, 222, 360, 109);
        signInButton = new TextureRegion(buttonTexture, 0, 333, 360, 105);
        signOutButton = new TextureRegion(buttonTexture, 360, 333, 360, 105);
        // The bottom strip at y = 438 holds four small square icons of about 105 pixels, at x = 0,
        // 106, 211 and 316.
        leaderboardDisabledButton = new TextureRegion(buttonTexture, 0, 438, 105, 105);
        leaderboardEnabledButton = new TextureRegion(buttonTexture, 106, 438, 104, 105);
        achievementsDisabledButton = new TextureRegion(buttonTexture, 211, 438, 105, 105);
        achievementsEnabledButton = new TextureRegion(buttonTexture, 316, 438, 106, 105);

        soundClick = Gdx.audio.newSound(Gdx.files.internal("sounds/Button_Push-Sam_Porter4-1659525069.wav"));

        // The .fnt file supplies glyph positions within this texture. The last argument false
        // means the glyphs are not flipped vertically.
        Texture fontTexture = new Texture(Gdx.files.internal("over_there.png"), Format.RGBA4444, false);
        fontTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
        bitmapFont = new BitmapFont(Gdx.files.internal("over_there.fnt"), new TextureRegion(fontTexture), false);

        // RGB565 has no alpha channel.
        Texture fontRoboto = new Texture(Gdx.files.internal("roboto_24.png"), Format.RGB565, false);
        fontRoboto.setFilter(TextureFilter.Linear, TextureFilter.Linear);
        robotoBitmapFont = new BitmapFont(Gdx.files.internal("roboto_24.fnt"), new TextureRegion(fontRoboto), false);

        Texture gadgetTexture = new Texture(Gdx.files.internal("gadgets.png"), Format.RGBA4444, false);
        gadgetTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
        // Four 48x48 cells sit side by side at x = 0, 48, 96 and 144.
        radioSelected = new TextureRegion(gadgetTexture, 0, 0, 48, 48);
        radioUnselected = new TextureRegion(gadgetTexture, 48, 0, 48, 48);
        checkboxSelected = new TextureRegion(gadgetTexture, 96, 0, 48, 48);
        checkboxUnselected = new TextureRegion(gadgetTexture, 144, 0, 48, 48);

        computerImage = new Texture(Gdx.files.internal("computer.png"), Format.RGBA4444, false);
        playerImage = new Texture(Gdx.files.internal("human.png"), Format.RGBA4444, false);
        computerImage.setFilter(TextureFilter.Linear, TextureFilter.Linear);
        playerImage.setFilter(TextureFilter.Linear, TextureFilter.Linear);

        // Passing true generates mipmaps, and the MipMap minifying filter uses them when the board
        // is drawn smaller than its 512-pixel source.
        board4x4Image = new Texture(Gdx.files.internal("board 4x4_512.jpg"), Format.RGB565, true);
        board5x5Image = new Texture(Gdx.files.internal("board 5x5_512.jpg"), Format.RGB565, true);
        board4x4Image.setFilter(TextureFilter.MipMap, TextureFilter.Linear);
        board5x5Image.setFilter(TextureFilter.MipMap, TextureFilter.Linear);

        soundExplosion1 = Gdx.audio.newSound(Gdx.files.internal("sounds/Bomb_Exploding-Noise_Hiker2-68256487.mp3"));
        soundExplosion2 = Gdx.audio.newSound(Gdx.files.internal("sounds/Explosion_Ultra_Bass-Lee_Brandt3-1810420658.mp3"));
        soundExplosion3 = Gdx.audio.newSound(Gdx.files.internal("sounds/Grenade Explosion2-SoundBible.com-2100581469.mp3"));
        soundExplosion4 = Gdx.audio.newSound(Gdx.files.internal("sounds/Sonic Boom2-SoundBible.com-876321507.mp3"));
        // Gathering the four explosion sounds in an array lets a caller pick one by index 0 to 3.
        explosions = new Sound[] { soundExplosion1, soundExplosion2, soundExplosion3, soundExplosion4 };

        // Token textures are mipmapped because they are drawn much smaller than their source at
        // some board sizes.
        blueTokenImage = new Texture(Gdx.files.internal("coin_blue_64.png"), Format.RGBA4444, true);
        redTokenImage = new Texture(Gdx.files.internal("coin_red_64.png"), Format.RGBA4444, true);
        locketImage = new Texture(Gdx.files.internal("locket.png"), Format.RGBA4444, false);
        blueTokenImage.setFilter(TextureFilter.MipMap, TextureFilter.Linear);
        redTokenImage.setFilter(TextureFilter.MipMap, TextureFilter.Linear);

        Texture explosionImage = new Texture(Gdx.files.internal("explosion_240_4x3_4444.png"), Format.RGBA4444, false);

        // The explosion sheet is four columns by three rows, added row by row to give twelve
        // frames. For a 960x720 image the cells are 240x240, and frame 5 starts at (240, 240).
        Array<TextureRegion> regions = new Array<TextureRegion>();
        for (int y = 0; y < 3; y ++) {
            for (int x = 0; x < 4; x++) {
                regions.add(new TextureRegion(explosionImage,
                        explosionImage.getWidth() * x / 4,
                        explosionImage.getHeight() * y / 3,
                        explosionImage.getWidth() / 4,
                        explosionImage.getHeight() / 3));
            }
        }
        // Twelve frames at 0.1 s last 1.2 s. NORMAL mode plays once and then holds the last frame.
        explosionAnimation = new Animation(0.1f, regions, Animation.PlayMode.NORMAL);

        soundWoosh = Gdx.audio.newSound(Gdx.files.internal("sounds/Woosh-Lee_Brandt-4778593.mp3"));

        soundOvation = Gdx.audio.newSound(Gdx.files.internal("sounds/10 Second Applause2-SoundBible.com-215222688.mp3"));
        soundBubblePop = Gdx.audio.newSound(Gdx.files.internal("sounds/Gum_Bubble_Pop-Noise_Hiker-1206462561.mp3"));

        // The trophy keeps full 8-bit channels, unlike most images here.
        trophyImage = new Texture(Gdx.files.internal("trophy_565.png"), Format.RGBA8888, false);
        trophyImage.setFilter(TextureFilter.Linear, TextureFilter.Linear);

        // The loss image is localised like the press-touch and button images.
        lostImage = new Texture(Gdx.files.internal(frenchLanguage ? "lost_fr.png" : "lost.png"), Format.RGBA8888, false);
        lostImage.setFilter(TextureFilter.Linear, TextureFilter.Linear);

        board3DImage = new Texture(Gdx.files.internal("tonictoken_3d_4444.png"), Format.RGBA4444, false);
        board3DImage.setFilter(TextureFilter.Linear, TextureFilter.Linear);

        // Linear filtering keeps the large LCD digit texture smooth when scaled.
        lcdFontImage = new Texture(Gdx.files.internal("font_48.png"), Format.RGBA4444, false);
        lcdFontImage.setFilter(TextureFilter.Linear, TextureFilter.Linear);

    }

}
