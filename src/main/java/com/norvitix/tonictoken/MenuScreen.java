/*
 * Drives the game's title and menu screen as a libGDX Screen: each render call runs update, which
 * advances a small state machine from input and elapsed time, and then paint, which draws the
 * frame. The state enum decides which parts are drawn, while update moves the shared Rectangles of
 * the board image, the menu buttons and the settings panel in place, so drawing and touch
 * hit-testing use the same positions. A touch on the title slides the board out and the buttons
 * in; the settings button slides the buttons down and a panel of widgets up; start fades
 * everything out and hands over to a GameScreen. Title music follows the music preference across
 * show, pause and resume.
 */
package com.norvitix.tonictoken;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;

public class MenuScreen implements Screen
{
    /**
     * Callback a MenuButton runs when a touch in the menu state lands inside its area.
     */
    public interface IButtonHandler
    {
        void buttonPressed();
    }

    /**
     * A touchable image: update hit-tests and shifts its area, and displayMenuButtons draws its
     * texture stretched over that same area.
     */
    public static class MenuButton
    {
        /**
         * Mutated in place by the slide transitions, so moving it moves both where the button is
         * drawn and where it reacts to touches.
         */
        private Rectangle area;
        private TextureRegion texture;
        private IButtonHandler handler;

        public MenuButton(Rectangle area, TextureRegion texture, IButtonHandler buttonHandler)
        {
            this.area = area;
            this.texture = texture;
            this.handler = buttonHandler;
        }

        /**
         * Lets update swap the image on each menu frame, such as sign-in versus sign-out, without
         * rebuilding the button.
         */
        public void setTexture(TextureRegion texture)
        {
            this.texture = texture;
        }
    }

    /**
     * Reused for each touch: filled with screen pixel coordinates and then unprojected by the
     * camera into the world units the button and widget areas use.
     */
    public static Vector3 m_touchCoordinates = new Vector3();
    private int m_keyDown;
    private TonicTokenGame m_game;
    private float m_buttonsX;
    private float m_buttonsY;
    /**
     * Alpha applied to the sprite batch and the tip font; held at 1 on the title and lowered by 1
     * per second once starting, which fades the whole screen.
     */
    private float m_alpha;
    /**
     * Grows at twice real time and is capped at 1, so the logo slide-in lasts half a second.
     */
    private float m_logoElapsed;
    private SpriteBatch m_batcher;
    private ShapeRenderer m_shapeRenderer;
    /**
     * Time base for the start-button pulse; in the welcome state it is reset every half second to
     * blink the touch prompt.
     */
    private float m_elapsed;
    private boolean m_displayTouch = true;
    /**
     * Centred on the origin: x and y are minus half of the width and height, and that x is the
     * exact position transitionToWelcome restores.
     */
    private Rectangle m_nukeArea = new Rectangle(-347.75f, -239.84999f, 695.5f, 479.69998f);
    /**
     * Panel 700 by 870; the constructor parks it at y -2000, and the settings transition raises it
     * to y -500, so its top reaches 370.
     */
    private Rectangle m_settingsArea = new Rectangle(-350f, -520f, 700f, 870f);
    /**
     * Four viewport widths per second, shared by all horizontal and vertical slides.
     */
    private float m_scrollingSpeed;
    private GameScreen m_gameScreen;
    private Array<AnimatedStar> m_stars = new Array<AnimatedStar>();
    private float m_musicVolume = 1f;
    /**
     * Draw order and hit-test order; index 0 must stay the start button, since the pulse, the tip
     * position and every transition's end test read element 0.
     */
    private Array<MenuButton> m_button = new Array<MenuButton>();
    /**
     * Widgets painted and hit-tested while the settings panel is shown; their areas are reassigned
     * in each displaySettings call.
     */
    private Array<SettingsWidget> m_settingsWidgets = new Array<SettingsWidget>();
    private MenuButton m_signButton;
    private MenuButton m_leaderboardButton;
    private MenuButton m_achievementsButton;
    private RadioButtonWidget m_difficultyEasyRadio;
    private RadioButtonWidget m_difficultyModerateRadio;
    private RadioButtonWidget m_difficultyChallengingRadio;
    private RadioButtonWidget m_boardSize4x4Radio;
    private RadioButtonWidget m_boardSize5x5Radio;
    private CheckboxWidget m_timerEnabledCheckbox;
    private CheckboxWidget m_computerStartsCheckbox;
    private CheckboxWidget m_musicEnabledCheckbox;
    private CheckboxWidget m_soundsEnabledCheckbox;
    private ButtonWidget m_settingsOkButton;

    /**
     * Each constant overrides only the draw hooks for the parts visible in that state, and paint
     * calls all three hooks on every frame. For example, transitionToMenu draws both the board and
     * the buttons because one slides out while the other slides in, whereas settings draws only
     * the panel.
     */
    private enum state
    {
        welcome {
            @Override
            public void displayNuke(MenuScreen screen)
            {
                screen.displayNuke();
            }
        },
        transitionToMenu {
            @Override
            public void displayMenuButtons(MenuScreen screen)
            {
                screen.displayMenuButtons();
            }

            @Override
            public void displayNuke(MenuScreen screen)
            {
                screen.displayNuke();
            }
        },
        menu {
            @Override
            public void displayMenuButtons(MenuScreen screen)
            {
                screen.displayMenuButtons();
            }
        },
        transitionToWelcome {
            @Override
            public void displayMenuButtons(MenuScreen screen)
            {
                screen.displayMenuButtons();
            }

            @Override
            public void displayNuke(MenuScreen screen)
            {
                screen.displayNuke();
            }
        },
        starting {
            @Override
            public void displayMenuButtons(MenuScreen screen)
            {
                screen.displayMenuButtons();
            }
        },
        transitionToSettings {
            @Override
            public void displaySettings(MenuScreen screen)
            {
                screen.displaySettings();
            }

            @Override
            public void displayMenuButtons(MenuScreen screen)
            {
                screen.displayMenuButtons();
            }
        },
        settings {
            @Override
            public void displaySettings(MenuScreen screen)
            {
                screen.displaySettings();
            }
        },
        transitionFromSettingsToMenu {
            @Override
            public void displaySettings(MenuScreen screen)
            {
                screen.displaySettings();
            }

            @Override
            public void displayMenuButtons(MenuScreen screen)
            {
                screen.displayMenuButtons();
            }
        };

        /**
         * Default hooks draw nothing, so a state that does not override one hides that part.
         */
        public void displayNuke(MenuScreen screen) { }

        public void displaySettings(MenuScreen screen){ }

        public void displayMenuButtons(MenuScreen screen) { }
    }
    /**
     * Only update and the button handlers change this; paint just reads it.
     */
    private state currentState = state.welcome;

    public MenuScreen(TonicTokenGame tonicTokenGame)
    {
        m_buttonsX = 0f;
        m_buttonsY = 0f;

        m_game = tonicTokenGame;
        m_batcher = m_game.getSpriteBatch();
        m_shapeRenderer = m_game.getShapeRenderer();
        
        m_stars.add(new AnimatedStar(-294, 484));
        m_stars.add(new AnimatedStar(-169, 462));
        m_stars.add(new AnimatedStar(-102, 436));
        m_stars.add(new AnimatedStar(19, 488));
        m_stars.add(new AnimatedStar(87, 467));
        m_stars.add(new AnimatedStar(246, 460));

        int buttonWidth = 360;
        // Every text button is 109 units tall, like its row in the button sheet.
        int buttonHeight = 109;
        // Starts the button column off screen to the right: its centre is one button width beyond
        // the viewport width, and transitionToMenu slides it left.
        m_buttonsX = m_game.getCamera().viewportWidth + buttonWidth;
        m_buttonsY = 220f;
        // With a viewport 720 wide, for example, the speed is 2880 units per second.
        m_scrollingSpeed = m_game.getCamera().viewportWidth * 4f;
        m_settingsArea.y = -2000f;

        // Start button first, at index 0, with its bottom at m_buttonsY = 220.
        m_button.add(new MenuButton(new Rectangle(m_buttonsX - buttonWidth * 0.5f, m_buttonsY, buttonWidth, buttonHeight), Assets.startButton, new IButtonHandler()
        {
            @Override
            public void buttonPressed()
            {
                MenuScreen.this.startPressed();
            }
        }));

        // One button height plus a 32 gap below the start button: 220 - 109 - 32 = 79.
        float middleY = m_buttonsY - buttonHeight - 32f;

        m_button.add(new MenuButton(new Rectangle(m_buttonsX - buttonWidth * 0.5f, middleY, buttonWidth, buttonHeight), Assets.rulesButton, new IButtonHandler()
        {
            @Override
            public void buttonPressed()
            {
                MenuScreen.this.rulesPressed();
            }
        }));

        // The following rows step down by 125, that is 109 tall with a 16 gap: rules at 79,
        // credits at -46, exit at -171, settings at -296.
        m_button.add(new MenuButton(new Rectangle(m_buttonsX - buttonWidth * 0.5f, middleY - 125, buttonWidth, buttonHeight), Assets.creditButton, new IButtonHandler()
        {
            @Override
            public void buttonPressed()
            {
                MenuScreen.this.creditsPressed();
            }
        }));

        m_button.add(new MenuButton(new Rectangle(m_buttonsX - buttonWidth * 0.5f, middleY - 250, buttonWidth, buttonHeight), Assets.exitButton, new IButtonHandler()
        {
            @Override
            public void buttonPressed()
            {
                MenuScreen.this.exitPressed();
            }
        }));

        m_button.add(new MenuButton(new Rectangle(m_buttonsX - buttonWidth * 0.5f, middleY - 375, buttonWidth, buttonHeight), Assets.settingsButton, new IButtonHandler()
        {
            @Override
            public void buttonPressed()
            {
                MenuScreen.this.settingsPressed();
            }
        }));

        // Bottom row at 79 - 500 - 32 = -453, an extra 32 gap below settings; the handler asks the
        // game for the sign-in state at press time to choose between sign out and sign in.
        m_signButton = new MenuButton(new Rectangle(m_buttonsX - buttonWidth * 0.5f, middleY - 500 - 32f, buttonWidth, buttonHeight), Assets.signInButton, new IButtonHandler()
        {
            @Override
            public void buttonPressed()
            {
                if (m_game.isSignIn())
                {
                    MenuScreen.this.signOutPressed();
                }
                else
                {
                    MenuScreen.this.signInPressed();
                }
            }
        });
        m_button.add(m_signButton);

        // Square 105 button placed 42 units left of the sign button's left edge.
        m_leaderboardButton = new MenuButton(new Rectangle(m_buttonsX - buttonWidth * 0.5f - 42f - 105f, middleY - 500 - 32f, 105f, 105f), Assets.leaderboardDisabledButton, new IButtonHandler()
        {
            @Override
            public void buttonPressed()
            {
                MenuScreen.this.leaderboardPressed();
            }
        });
        m_button.add(m_leaderboardButton);

        // Mirror of the leaderboard button, 42 units right of the sign button's right edge.
        m_achievementsButton = new MenuButton(new Rectangle(m_buttonsX + buttonWidth * 0.5f + 42f, middleY - 500 - 32f, 105f, 105f), Assets.achievementsDisabledButton, new IButtonHandler()
        {
            @Override
            public void buttonPressed()
            {
                MenuScreen.this.achievementPressed();
            }
        });
        m_button.add(m_achievementsButton);

        // Radio buttons here share a first string, "difficulty" or "size", one per row of choices.
        m_difficultyEasyRadio = new RadioButtonWidget(m_game, "difficulty", "easy", "easy");
        m_difficultyModerateRadio = new RadioButtonWidget(m_game, "difficulty", "moderate", "moderate");
        m_difficultyChallengingRadio = new RadioButtonWidget(m_game, "difficulty", "challenging", "challenging");
        m_boardSize4x4Radio = new RadioButtonWidget(m_game, "size", "4x4", "4x4");
        m_boardSize5x5Radio = new RadioButtonWidget(m_game, "size", "5x5", "5x5");
        m_timerEnabledCheckbox = new CheckboxWidget(m_game, "timerEnabled", "timerEnabled");
        m_computerStartsCheckbox = new CheckboxWidget(m_game, "computerStars", "computerStars");
        m_musicEnabledCheckbox = new CheckboxWidget(m_game, "musicEnabled", "musicEnabled");
        m_soundsEnabledCheckbox = new CheckboxWidget(m_game, "soundsEnabled", "soundsEnabled");
        m_settingsOkButton = new ButtonWidget(m_game, Assets.okButton);
        m_settingsOkButton.setListener(new IButtonListener()
        {
            @Override
            public void actionPerformed()
            {
                settingsOkPressed();
            }
        });
        // Toggling the checkbox starts or stops the title music at once, not only when settings
        // are closed.
        m_musicEnabledCheckbox.setListener(new ICheckboxListener()
        {
            @Override
            public void checkboxSelectionChanged(boolean selected)
            {
                playMusic(selected); 
            }
        });
        // Order here is the paint and hit-test order in the settings state.
        m_settingsWidgets.add(m_difficultyEasyRadio);
        m_settingsWidgets.add(m_difficultyModerateRadio);
        m_settingsWidgets.add(m_difficultyChallengingRadio);
        m_settingsWidgets.add(m_boardSize4x4Radio);
        m_settingsWidgets.add(m_boardSize5x5Radio);
        m_settingsWidgets.add(m_timerEnabledCheckbox);
        m_settingsWidgets.add(m_computerStartsCheckbox);
        m_settingsWidgets.add(m_musicEnabledCheckbox);
        m_settingsWidgets.add(m_soundsEnabledCheckbox);
        m_settingsWidgets.add(m_settingsOkButton);
    }

    /**
     * Draws every button stretched over its current area, then a translated tip centred under the
     * start button. Only the start button pulses: zoom = 1 + 0.04 * (1 + cos(6t)) swings between 1
     * and 1.08, and shifting x and y back by half the extra size keeps the enlarged image centred;
     * at zoom 1.08 a 360 wide button grows by 28.8 and moves 14.4 left.
     */
    private void displayMenuButtons()
    {
        for (int i=0; i<m_button.size; i++)
        {
            float zoom = 1f;
            if (i == 0)
            {
                zoom = 1f + 0.04f * (1f + MathUtils.cos(6f * m_elapsed));
            }
            MenuButton button = m_button.get(i);
            Rectangle area = button.area;
            m_batcher.draw(button.texture, area.x - 0.5f * area.width * (zoom-1f), area.y - 0.5f * area.height * (zoom-1f), area.width * zoom, area.height * zoom);
        }
        
        // The tip fades with m_alpha, together with the batch colour set in paint.
        Assets.robotoBitmapFont.setColor(1f, 1f, 1f, m_alpha);
        Assets.robotoBitmapFont.getData().setScale(1f);
        String googlePlayTip = I18N.translate("googleGames");
        float tipWidth = new GlyphLayout(Assets.robotoBitmapFont, googlePlayTip).width;
        // Drawn 690 units below the start button's bottom edge, so it follows the buttons through
        // every slide.
        Assets.robotoBitmapFont.draw(m_batcher, googlePlayTip, m_button.get(0).area.x + m_button.get(0).area.width/2f - tipWidth/2f, m_button.get(0).area.y - 690f);
    }

    @Override
    public void render(float delta)
    {
        update(delta);
        paint(delta);
    }

    /**
     * Advances timers and the background, runs only the branch of the current state, then animates
     * the stars whatever the state. Key presses are pulled only in welcome, menu, transitionToMenu
     * and settings; the other states do not read them.
     */
    private void update(float deltaTime)
    {
        m_elapsed += deltaTime;
        m_logoElapsed += 2f * deltaTime;
        m_logoElapsed = Math.min(m_logoElapsed, 1f);

        m_game.getBackground().update(deltaTime);

        // Refreshes the camera matrices before this frame's unproject calls and before paint uses
        // combined.
        m_game.getCamera().update();

        if (currentState == state.welcome)
        {
            m_alpha = 1f;
            // Toggling the prompt every half second makes it blink; resetting m_elapsed restarts
            // the half-second count.
            if (m_elapsed > 0.5)
            {
                m_elapsed = 0;
                m_displayTouch = !m_displayTouch;
            }
            if (Gdx.input.justTouched())
            {
                currentState = state.transitionToMenu;
            }
            int keyPressed = m_game.pullKeyDown();
            // Back or Escape on the title leaves the game instead of going to the menu.
            if (keyPressed == Input.Keys.BACK || keyPressed == Input.Keys.ESCAPE)
            {
                m_game.exit();
            }
        }
        else if (currentState == state.menu)
        {
            int keyPressed = m_game.pullKeyDown();
            if (keyPressed == Input.Keys.BACK || keyPressed == Input.Keys.ESCAPE)
            {
                currentState = state.transitionToWelcome;
            }
            else if (Gdx.input.justTouched())
            {
                // Screen y grows downward; unproject turns the pixel into the world coordinates
                // the button Rectangles are stored in.
                m_touchCoordinates.set(Gdx.input.getX(), Gdx.input.getY(), 0f);
                m_game.getCamera().unproject(m_touchCoordinates);

                // There is no break: each button whose area contains the point fires, each with
                // its own click sound.
                for (MenuButton button : m_button)
                {
                    if (button.area.contains(m_touchCoordinates.x, m_touchCoordinates.y))
                    {
                        if (m_game.areSoundsEnabled())
                        {
                            Assets.soundClick.play();
                        }
                        button.handler.buttonPressed(); 
                    }
                }
            }
            // Textures are refreshed on every menu frame from the game's sign-in state, so a
            // sign-in finished elsewhere shows up without any event.
            m_leaderboardButton.setTexture(m_game.isSignIn() ? Assets.leaderboardEnabledButton : Assets.leaderboardDisabledButton);
            m_achievementsButton.setTexture(m_game.isSignIn() ? Assets.achievementsEnabledButton : Assets.achievementsDisabledButton);
            m_signButton.setTexture(m_game.isSignIn() ? Assets.signOutButton : Assets.signInButton);
        }
        else if (currentState == state.transitionToMenu)
        {
            int keyPressed = m_game.pullKeyDown();
            if (keyPressed == Input.Keys.BACK || keyPressed == Input.Keys.ESCAPE)
            {
                currentState = state.transitionToWelcome;
            }
            else
            {
                // Hides the blinking prompt during the slide; this branch never turns it back on.
                m_displayTouch = false;
                Rectangle startArea = m_button.get(0).area;
                // Slides until the start button's left edge reaches minus half its width, so it is
                // centred on x = 0. The board moves by the same step, so the two stay spaced as
                // built.
                if (startArea.x > -startArea.width/2f)
                {
                    m_nukeArea.x -= m_scrollingSpeed * deltaTime;
                    for (MenuButton button : m_button)
                    {
                        button.area.x -= m_scrollingSpeed * deltaTime;
                    }
                    // Clamps the overshoot of the last step. If the start button was at x -150 and
                    // a step of 72 takes it to -222, delta is -180 - (-222) = 42, and everything
                    // moves back to exactly -180, keeping the end test and the layout exact.
                    float delta = -startArea.width/2f - startArea.x;
                    if (delta > 0f)
                    {
                        m_nukeArea.x += delta;
                        for (MenuButton button : m_button)
                        {
                            button.area.x += delta;
                        }
                    }
                }
                else
                {
                    currentState = state.menu;
                }
            }
        }
        else if (currentState == state.transitionToWelcome)
        {
            // Mirror of the slide to the menu: everything moves right until the board is centred
            // again at x -347.75, and the buttons end back off screen where they were built.
            if (m_nukeArea.x < -m_nukeArea.width/2f)
            {
                m_nukeArea.x += m_scrollingSpeed * deltaTime;
                for (MenuButton button : m_button)
                {
                    button.area.x += m_scrollingSpeed * deltaTime;
                }
                // Negative when the step overshoots to the right; adding it pulls the board and
                // buttons back onto the exact target.
                float delta = -m_nukeArea.width/2f - m_nukeArea.x;
                if (delta < 0f)
                {
                    m_nukeArea.x += delta;
                    for (MenuButton button : m_button)
                    {
                        button.area.x += delta;
                    }
                }
            }
            else
            {
                currentState = state.welcome;
            }
        }
        else if (currentState == state.transitionToSettings)
        {
            // First phase: buttons drop until the start button's top plus an 8 margin is at or
            // below y = -viewportHeight/2, and the last step is clamped to land on that line.
            Rectangle startArea = m_button.get(0).area;
            if (startArea.y + startArea.getHeight() + 8f > -m_game.getCamera().viewportHeight/2f)
            {
                for (MenuButton button : m_button)
                {
                    button.area.y -= m_scrollingSpeed * deltaTime;
                }
                float delta = -m_game.getCamera().viewportHeight/2f - (startArea.y + startArea.getHeight() + 8f);
                if (delta > 0f)
                {
                    for (MenuButton button : m_button)
                    {
                        button.area.y += delta;
                    }
                }
            }
            else if (m_settingsArea.y < -500f)
            {
                // Second phase, only after the buttons are gone: the panel rises from -2000 and is
                // clamped at -500. From -520, for example, a step of 48 reaches -472, and delta 28
                // brings it back to -500.
                m_settingsArea.y += m_scrollingSpeed * deltaTime;
                float delta = m_settingsArea.y + 500f;
                if (delta > 0f)
                {
                    m_settingsArea.y -= delta;
                }
            }
            else
            {
                // The settings state is entered only after both phases finish, so touches are not
                // tested against widgets while they are moving.
                currentState = state.settings;
            }
        }
        else if (currentState == state.transitionFromSettingsToMenu)
        {
            Rectangle startArea = m_button.get(0).area;
            // The reverse order: the panel first sinks back to exactly -2000, then the buttons
            // rise until the start button is back at m_buttonsY, where the menu was built.
            if (m_settingsArea.y > -2000f)
            {
                m_settingsArea.y -= m_scrollingSpeed * deltaTime;
                float delta = -2000f - m_settingsArea.y;
                if (delta > 0f)
                {
                    m_settingsArea.y += delta;
                }
            }
            else if (startArea.y < m_buttonsY)
            {
                for (MenuButton button : m_button)
                {
                    button.area.y += m_scrollingSpeed * deltaTime;
                }
                // Positive once the buttons rise past m_buttonsY; subtracting it restores the
                // built layout exactly.
                float delta = startArea.y - m_buttonsY;
                if (delta > 0f)
                {
                    for (MenuButton button : m_button)
                    {
                        button.area.y -= delta;
                    }
                }
            }
            else
            {
                currentState = state.menu;
            }
        }
        else if (currentState == state.settings)
        {
            // Hit tests use the widget areas set by the previous frame's displaySettings, which
            // match the panel now resting at -500.
            if (Gdx.input.justTouched())
            {
                m_touchCoordinates.set(Gdx.input.getX(), Gdx.input.getY(), 0f);
                m_game.getCamera().unproject(m_touchCoordinates);

                for (SettingsWidget widget : m_settingsWidgets)
                {
                    if (widget.getArea().contains(m_touchCoordinates.x, m_touchCoordinates.y))
                    {
                        if (m_game.areSoundsEnabled())
                        {
                            Assets.soundClick.play();
                        }
                        widget.actionPerformed();
                    }
                }
            }

            // Back or Escape closes the panel the same way as the OK button.
            int keyPressed = m_game.pullKeyDown();
            if (keyPressed == Input.Keys.BACK || keyPressed == Input.Keys.ESCAPE)
            {
                currentState = state.transitionFromSettingsToMenu;
            }
        }
        else if (currentState == state.starting)
        {
            // Screen and music fade at the same rate, 1 per second, so the hand-over happens about
            // one second after start is pressed.
            m_alpha -= 1f * deltaTime;
            m_musicVolume -= deltaTime;
            if (m_game.isMusicEnabled())
            {
                // Clamped at 0 because m_musicVolume keeps falling below it.
                Assets.titleMusic.setVolume(Math.max(0f, m_musicVolume));
            }
            if (m_alpha <= 0f)
            {
                m_alpha = 0f;
                // Stops the music before the game screen takes over, then installs a newly built
                // GameScreen.
                playMusic(false); 
                m_gameScreen = new GameScreen(m_game);
                m_game.setScreen(m_gameScreen);
            }
        }
        for (AnimatedStar star : m_stars)
        {
            // Each hidden star has a 0.5% chance per frame to reappear; at 60 frames per second
            // that is about a 26% chance per second.
            if (!star.isVisible() && Math.random() < 0.005)
            {
                star.setVisible(true);
            }
            star.update(deltaTime);
        }
    }

    /**
     * Draws back to front in one batch: background, logo, board, prompt, buttons, stars. It ends
     * the batch before the settings panel, which uses the ShapeRenderer and must not run inside an
     * open SpriteBatch.
     */
    private void paint(float delta)
    {
        Gdx.gl.glClearColor(0f, 0f, 0f, 0f);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        m_batcher.setProjectionMatrix(m_game.getCamera().combined);
        m_batcher.begin();
        m_batcher.enableBlending();
        // The tint carries m_alpha, so lowering it in the starting state fades every sprite drawn
        // below.
        m_batcher.setColor(1f, 1f, 1f, m_alpha);

        m_game.getBackground().draw(m_batcher);

        m_batcher.enableBlending();
        // m_logoElapsed is capped at 1 in update, so this branch runs on every frame; at 0 the
        // halves start 350 units outside their final x of -363 and -22.
        if (m_logoElapsed <= 1f)
        {
            // Logo halves slide in from the sides.
            m_batcher.draw(Assets.logoLeft, -363f - (1f - m_logoElapsed) * 350f, 390f, 338f, 109f);
            m_batcher.draw(Assets.logoRight, -22f + (1f - m_logoElapsed) * 350f, 390f, 383f, 109f);
        }

        currentState.displayNuke(this);

        if (m_displayTouch)
        {
            // 542 units wide, with the height scaled by the image's own aspect ratio.
            m_batcher.draw(Assets.pressTouch, -271f, -450f, 542f, Assets.pressTouch.getHeight() * 542 / Assets.pressTouch.getWidth());
        }
        
        currentState.displayMenuButtons(this);
        
        // Stars appear only once the logo has finished sliding in.
        if (m_logoElapsed >= 1f)
        {
            for (AnimatedStar star : m_stars)
            {
                star.paint(m_batcher);
            }
        }

        m_batcher.end();

        // Drawn last, on top of everything; the hook does nothing outside the three settings
        // states.
        currentState.displaySettings(this);
    }

    /**
     * Draws the translucent panel with two overlapping filled rectangles, one 8 units larger and
     * one 4 units smaller than the area, giving a lighter rim, then the headings and widgets.
     * Widget areas are recomputed from m_settingsArea on every call, so they ride with the panel
     * while it slides, and update's hit tests see the latest positions.
     */
    public void displaySettings()
    {
        // ShapeRenderer alpha only shows when GL blending is on with source-alpha factors.
        Gdx.gl.glEnable(GL20.GL_BLEND);
        Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
        m_shapeRenderer.setProjectionMatrix(m_game.getCamera().combined);
        m_shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
        m_shapeRenderer.setColor(0.6f, 0.6f, 0.6f, 0.15f);
        m_shapeRenderer.rect(m_settingsArea.x - 8f, m_settingsArea.y - 8f, m_settingsArea.width + 16f, m_settingsArea.height + 16f);
        m_shapeRenderer.rect(m_settingsArea.x + 4f, m_settingsArea.y + 4f, m_settingsArea.width - 8f, m_settingsArea.height - 8f);
        m_shapeRenderer.end();
        // Reuses the projection matrix that paint set on the batch.
        m_batcher.begin();
        Assets.bitmapFont.getData().setScale(1f);
        Assets.bitmapFont.draw(m_batcher, I18N.translate("difficulty"), m_settingsArea.x + 12f, m_settingsArea.y + m_settingsArea.getHeight() - 10f);
        Assets.bitmapFont.draw(m_batcher, I18N.translate("size"), m_settingsArea.x + 12f, m_settingsArea.y + m_settingsArea.getHeight() - 260f);
        // Rows are offsets from the panel's top edge: at rest the top is -500 + 870 = 370, so the
        // easy radio sits at y 240.
        m_difficultyEasyRadio.setArea(m_settingsArea.x, m_settingsArea.y + m_settingsArea.getHeight() - 130f, m_settingsArea.width, 50f);
        m_difficultyModerateRadio.setArea(m_settingsArea.x, m_settingsArea.y + m_settingsArea.getHeight() - 185f, m_settingsArea.width, 50f);
        m_difficultyChallengingRadio.setArea(m_settingsArea.x, m_settingsArea.y + m_settingsArea.getHeight() - 240f, m_settingsArea.width, 50f);
        m_boardSize4x4Radio.setArea(m_settingsArea.x, m_settingsArea.y + m_settingsArea.getHeight() - 380f, m_settingsArea.width, 50f);
        m_boardSize5x5Radio.setArea(m_settingsArea.x, m_settingsArea.y + m_settingsArea.getHeight() - 435f, m_settingsArea.width, 50f);
        m_timerEnabledCheckbox.setArea(m_settingsArea.x, m_settingsArea.y + m_settingsArea.getHeight() - 520f, m_settingsArea.width, 50f);
        m_computerStartsCheckbox.setArea(m_settingsArea.x, m_settingsArea.y + m_settingsArea.getHeight() - 600f, m_settingsArea.width, 50f);
        m_musicEnabledCheckbox.setArea(m_settingsArea.x, m_settingsArea.y + m_settingsArea.getHeight() - 660f, m_settingsArea.width, 50f);
        m_soundsEnabledCheckbox.setArea(m_settingsArea.x, m_settingsArea.y + m_settingsArea.getHeight() - 720f, m_settingsArea.width, 50f);
        // A fixed x keeps the 200 wide OK button centred on x = 0 while its y follows the panel.
        m_settingsOkButton.setArea(-100f, m_settingsArea.y + m_settingsArea.getHeight() - 850f, 200f, 75f);
        // Widgets are drawn at 0.8 scale, smaller than the headings.
        Assets.bitmapFont.getData().setScale(0.8f);
        for (SettingsWidget widget : m_settingsWidgets)
        {
            widget.paint(m_batcher, Assets.bitmapFont);
        }
        m_batcher.end();
    }

    public void displayNuke()
    {
        m_batcher.draw(Assets.board3DImage, m_nukeArea.x, m_nukeArea.y, m_nukeArea.width, m_nukeArea.height);
    }

    @Override
    public void resize(int width, int height)
    {
    }

    /**
     * Starts the title music when the screen is shown, if the music preference is set.
     */
    @Override
    public void show()
    {
        startMusicIfRequired();
    }

    private void startMusicIfRequired()
    {
        // Reads the stored preference directly rather than the checkbox.
        boolean musicEnabled = m_game.getPreferences().getBoolean("musicEnabled");
        if (musicEnabled)
        {
            playMusic(true);
        }
    }

    @Override
    public void hide()
    {
    }

    /**
     * Stops the music while the app is paused; resume restarts it under the same preference check.
     */
    @Override
    public void pause()
    {
        playMusic(false);
    }

    @Override
    public void resume()
    {
        startMusicIfRequired();
    }

    @Override
    public void dispose()
    {
    }

    /**
     * Begins the slide that moves the buttons down and brings the settings panel up.
     */
    protected void settingsPressed()
    {
        currentState = state.transitionToSettings;
    }

    protected void signInPressed()
    {
        m_game.signIn();
    }

    protected void signOutPressed()
    {
        m_game.signOut();
    }

    protected void achievementPressed()
    {
        m_game.showAchievements();
    }

    protected void leaderboardPressed()
    {
        m_game.showLeaderBoards();
    }

    /**
     * Runs the settings slide in reverse; the menu state returns only once the buttons are back in
     * place.
     */
    protected void settingsOkPressed()
    {
        currentState = state.transitionFromSettingsToMenu;
    }

    protected void exitPressed()
    {
        m_game.exit();
    }

    /**
     * Handled by the game's menu listener; this screen's state does not change.
     */
    protected void creditsPressed()
    {
        m_game.getMenuListener().displayCredits();
    }

    /**
     * Handled by the game's menu listener; this screen's state does not change.
     */
    protected void rulesPressed()
    {
        m_game.getMenuListener().displayRules();
    }

    /**
     * The fade and the switch to the game screen happen in update's starting branch.
     */
    protected void startPressed()
    {
        currentState = state.starting;
        m_gameScreen = new GameScreen(m_game);
    }

    /**
     * When enabled, it sets the volume back to full before playing, which undoes any fade from the
     * starting state; when disabled, it pauses and then stops.
     */
    protected void playMusic(boolean selected)
    {
        // Starts or stops the title music.
        if (selected)
        {
            Assets.titleMusic.setVolume(1f);
            Assets.titleMusic.play();
        }
        else
        {
            Assets.titleMusic.pause();
            Assets.titleMusic.stop();
        }
    }
}
