/*
 * Draws the wallpaper as five nested, centred image rings on a libGDX stage, tinted from a colour
 * palette, and rebuilds them with the next palette on a timer, on a shake or on resume. show
 * creates the stage and calls initialize, which loads the texture and first colours once and then
 * builds the rings. Each render steps the stage, then checks regeneration, shake and parallax.
 * regenerate moves colorsTo into colorsFrom, so the next build fades each ring from its old colour
 * to the new one. tables holds the rings in build order, largest first, and updateLayout shifts
 * them by smoothed accelerometer tilt.
 */
package game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.TimeUtils;
import com.badlogic.gdx.utils.viewport.ExtendViewport;

public class FloatScreen implements Screen {

    private WallpaperGame game;
    private Settings settings = Settings.instance;
    private Texture texture;
    private Stage stage;
    private Array<Table> tables;
    private Color[] colorsFrom;
    private Color[] colorsTo;
    /**
     * Whole seconds since the last pause, recomputed in resume.
     */
    private long elapsedSeconds;
    /**
     * smoothX and smoothY hold the filtered tilt from the previous frame, clamped to -1..1; baseZ
     * is the Z reading divided by 10 at the last baseline capture.
     */
    private float smoothX, smoothY, baseZ;
    /**
     * Seconds since the last regeneration, compared with the regenerate interval in render.
     */
    private float elapsedTime = 0;
    /**
     * Acceleration magnitude, in units of the reading divided by 10, above which isShaking reports
     * a shake; resume recomputes it from the gyro strength setting.
     */
    private float shakeThreshold = 3.f;
    /**
     * A shake can trigger a rebuild only while this is negative.
     */
    private float shakeCooldown = 0f;

    public FloatScreen(WallpaperGame game) {
        this.game = game;
    }

    private Table buildTable() {
        Table table = new Table();

        // Higher speed settings give shorter durations, and Math.max keeps a setting of 0 from
        // dividing by zero: a breath speed of 50 gives 4 seconds for each half of a breath.
        float breathTime = 200.f / Math.max(1, settings.getBreathSpeed());
        float scaleTime = 50.f / Math.max(1, settings.getStartSpeed());
        // tileSize is a percentage of a third of the width: width 1080 and tileSize 50 give a
        // margin of 180.
        float margin = Dimensions.width / 3 * settings.getTileSize() / 100f;
        // width / scaleFactor works out to half of one ring step (width / 10 + margin): 1080 /
        // (108 + 180) * 2 = 7.5, and 1080 / 7.5 = 144, half of 288.
        float scaleFactor = Dimensions.width / (Dimensions.width / 10 + margin) * 2.f;

        // Counting down adds the largest ring first, so smaller rings draw over it. Ring i has a
        // side of (i + 1) steps, so with a step of 288 ring 4 is 1440 wide.
        for (int i = 4; i >= 0; i--) {
            Table t = new Table();
            Image image = new Image(texture);
            t.setSize((i + 1) * (Dimensions.width / 10 + margin),
                    (i + 1) * (Dimensions.width / 10 + margin));

            // Align.center places the ring's centre, not its corner, at the middle of the screen.
            t.setPosition(Dimensions.width / 2.f, Dimensions.height / 2.f, Align.center);

            t.add(image).fill().expand();

            table.addActor(t);
            // Each breath grows the ring by half a step and moves it back by half the growth, so
            // its centre stays put; it then reverses, and each half takes breathTime.
            if (settings.animation) {
                // Each ring starts pulsing after its own delay, then pulses forever
                t.addAction(Actions.sequence(
                        Actions.delay(i * .8f),
                        Actions.forever(
                                Actions.parallel(
                                        Actions.sequence(
                                                Actions.sizeBy(Dimensions.width / scaleFactor,
                                                        Dimensions.width / scaleFactor,
                                                        breathTime, Interpolation.sine),
                                                Actions.sizeBy(-Dimensions.width / scaleFactor,
                                                        -Dimensions.width / scaleFactor,
                                                        breathTime, Interpolation.sine)
                                        ),
                                        Actions.sequence(
                                                Actions.moveBy(-Dimensions.width / scaleFactor / 2,
                                                        -Dimensions.width / scaleFactor / 2,
                                                        breathTime, Interpolation.sine),
                                                Actions.moveBy(Dimensions.width / scaleFactor / 2,
                                                        Dimensions.width / scaleFactor / 2,
                                                        breathTime, Interpolation.sine)
                                        )
                                )
                        )
                ));
            }

            // The ring starts at size 0 and grows to its full size with a swing-out overshoot,
            // after a delay of i * 0.1 s, so the innermost ring starts first.
            if (settings.startingAnimation) {
                t.setSize(0, 0);
                t.setPosition(Dimensions.width / 2.f, Dimensions.height / 2.f, Align.center);
                // With parallax on, only the size is animated, because updateLayout sets the
                // position every frame. Otherwise moveToAligned keeps the ring centred while it
                // grows.
                if (settings.isParallax()) {
                    t.addAction(
                            Actions.sequence(
                                    Actions.delay(i * .1f),
                                    Actions.sizeTo(
                                            (i + 1) * (Dimensions.width / 10 + margin),
                                            (i + 1) * (Dimensions.width / 10 + margin),
                                            scaleTime, Interpolation.swingOut)
                            )
                    );

                } else {
                    t.addAction(
                            Actions.sequence(
                                    Actions.delay(i * .1f),
                                    Actions.parallel(
                                            Actions.sizeTo(
                                                    (i + 1) * (Dimensions.width / 10 + margin),
                                                    (i + 1) * (Dimensions.width / 10 + margin),
                                                    scaleTime, Interpolation.swingOut),
                                            Actions.moveToAligned(
                                                    Dimensions.width / 2.f,
                                                    Dimensions.height / 2.f, Align.center,
                                                    scaleTime, Interpolation.swingOut)
                                    )
                            )
                    );

                }
            }

            // colorsFrom is null only for the first build; later builds fade each ring from the
            // previous palette's colour over one second. The rings read indices 0 to 4, so a
            // palette needs at least five colours.
            if (colorsFrom != null) {
                image.setColor(colorsFrom[i]);
                image.addAction(Actions.color(colorsTo[i], 1f, Interpolation.circleOut));
            } else {
                image.setColor(colorsTo[i]);
            }

            tables.add(t);
        }

        // The listener hears the current palette index after every build.
        this.game.getListener().onWallpaperChanged(ColorPalettes.getCurrentIndex());

        return table;
    }

    private boolean isShaking() {
        // Dividing by 10 makes gravity alone a magnitude of about 0.98, so the default threshold
        // of 3 needs roughly three times gravity.
        float accelX = Gdx.input.getAccelerometerX() / 10;
        float accelY = Gdx.input.getAccelerometerY() / 10;
        float accelZ = Gdx.input.getAccelerometerZ() / 10;

        float acceleration = (float) Math.sqrt((accelX * accelX) + (accelY * accelY) + (accelZ * accelZ));
        return acceleration > shakeThreshold;
    }

    private void regenerate() {
        // The stage and tables are emptied because buildTable appends new rings instead of
        // replacing old ones.
        stage.clear();

        // The old texture is disposed before the texture for the current setting is loaded.
        texture.dispose();
        Gdx.app.debug("SCREEN", Texture.getManagedStatus());
        texture = new Texture(settings.getTexturePath());
        texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        colorsFrom = colorsTo;
        colorsTo = ColorPalettes.nextColors();
        // The timed interval restarts from this rebuild.
        elapsedTime = 0;

        tables.clear();

        stage.addActor(buildTable());
    }

    private void captureBaseline() {
        baseZ = Gdx.input.getAccelerometerZ() / 10;
        // The filtered Y state starts from minus the captured Z value.
        smoothY = -baseZ;
    }

    private void initialize() {
        // texture is null only on the first show. After a resize the texture and colours are kept,
        // and only the rings are rebuilt on the new stage.
        if (texture == null) {
            texture = new Texture(settings.getTexturePath());
            texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            colorsTo = ColorPalettes.nextColors();
        }

        stage.addActor(buildTable());
        captureBaseline();
    }

    // Shifts the rings by the smoothed device tilt; outer rings move the least
    private void updateLayout() {
        // A parallax strength of 50 gives a smoothness of 5.
        float smoothness = 2 + (6 * settings.getParallaxStrength()) / 100;
        // Each frame moves the filtered value a fraction delta * smoothness toward the current
        // reading, about 0.083 at 60 fps with smoothness 5. X follows Z relative to the baseline,
        // and Y follows the X axis.
        float remappedX = MathUtils.lerp(smoothX,
                Gdx.input.getAccelerometerZ() / 10 - baseZ,
                Gdx.graphics.getDeltaTime() * smoothness
        );
        remappedX = MathUtils.clamp(remappedX, -1.f, 1.f);

        float remappedY = MathUtils.lerp(smoothY,
                Gdx.input.getAccelerometerX() / 10,
                Gdx.graphics.getDeltaTime() * smoothness
        );
        remappedY = MathUtils.clamp(remappedY, -1.f, 1.f);

        // With width 1080 and strength 50, the full offset is 180 + 180 = 360 pixels.
        float distance = Dimensions.width / 6.f  +
                (Dimensions.width / 3.f  * settings.getParallaxStrength()) / 100.f;
        for (Table t : tables) {
            // The first ring in tables, the largest, gets index 5 and the full distance; the last
            // and smallest gets 1, so a fifth of it.
            int index = tables.size - tables.indexOf(t, false);
            // Portrait and landscape swap which filtered axis moves the rings horizontally.
            if (Dimensions.height >= Dimensions.width) {
                t.setPosition(Dimensions.width / 2.f + distance  * remappedY
                        * (1.f / tables.size * index),
                        Dimensions.height / 2.f - distance * remappedX
                                * (1.f / tables.size * index), Align.center);
            } else {
                t.setPosition(Dimensions.width / 2.f + distance * remappedX
                        * (1.f / tables.size * index),
                        Dimensions.height / 2.f - distance * remappedY
                                * (1.f / tables.size * index), Align.center);
            }
        }

        // The clamped values are kept for the next frame's interpolation.
        smoothX = remappedX;
        smoothY = remappedY;
    }

    @Override
    public void dispose() {
        stage.dispose();
        texture.dispose();
    }

    @Override
    public void hide() {
    }

    /**
     * The rings stay on the stage, so a resume that doesn't regenerate shows them again.
     */
    @Override
    public void pause() {
    }

    @Override
    public void render(float delta) {
        // The background is the palette's first colour at a third of its brightness.
        Gdx.gl.glClearColor(colorsTo[0].r / 3, colorsTo[0].g / 3, colorsTo[0].b / 3, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        stage.act();
        stage.draw();

        elapsedTime += delta;
        // An interval of 0 turns off timed regeneration here; resume then rebuilds on every resume
        // instead.
        if (settings.getRegenerateInterval() != 0 &&
                elapsedTime > settings.getRegenerateInterval()) {
            regenerate();
            // A timed rebuild also resets the tilt baseline, but a shake rebuild does not.
            captureBaseline();
        }

        if (shakeCooldown < 0 && settings.shake && isShaking()) {
            regenerate();
            // Blocks further shake rebuilds for about half a second.
            shakeCooldown = .5f;
        }

        if (settings.isParallax()) {
            updateLayout();
        }

        // The cooldown keeps counting down past zero, so it turns negative and shakes become
        // allowed again.
        if (shakeCooldown >= 0) {
            shakeCooldown -= Gdx.graphics.getDeltaTime();
        }
    }

    @Override
    public void resize(int width, int height) {
        // Dimensions is refreshed first because show and buildTable read it.
        Dimensions.width = Gdx.graphics.getWidth();
        Dimensions.height = Gdx.graphics.getHeight();
        // The old stage is disposed, and show builds a new one with fresh rings, keeping the
        // current texture and colours.
        stage.dispose();
        show();
    }

    @Override
    public void resume() {
        // forceRegenerate is cleared after use, so it triggers only one rebuild.
        if (settings.getRegenerateInterval() == 0 || settings.forceRegenerate) {
            regenerate();
            settings.forceRegenerate = false;
        }

        captureBaseline();

        // A gyro strength of 0 gives a threshold of 2 and 100 gives 5.
        shakeThreshold = 2 + settings.getGyroStrength() * 3.f / 100.f;
        elapsedSeconds = TimeUtils.timeSinceMillis(settings.getLastPauseTime()) / 1000;
        // Time spent paused counts toward the interval: after a 40 second pause with a 30 second
        // interval, the next render rebuilds the rings.
        elapsedTime += elapsedSeconds;
    }

    @Override
    public void show() {
        // The viewport uses the size stored in Dimensions, which resize refreshes before calling
        // this.
        stage = new Stage(new ExtendViewport(Dimensions.width, Dimensions.height));
        tables = new Array<Table>();

        initialize();
    }
}
