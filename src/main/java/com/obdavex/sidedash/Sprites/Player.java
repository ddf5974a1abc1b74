/*
 * Builds the steered ball: a dynamic circle body in the PlayScreen's Box2D world and a four-frame
 * looping animation cut from the atlas strip of the chosen ball. update runs each frame, pins the
 * body while dead or held in a canon, places the sprite over the body's centre and derives a State
 * from flags and velocity. die, switchFlying, enterCanon and notInCanon change those flags; the
 * first three do nothing once the ball is dead, and die and switchFlying play sounds from the
 * screen's asset manager.
 */
package com.obdavex.sidedash.Sprites;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.utils.Array;
import com.obdavex.sidedash.SideDash;
import com.obdavex.sidedash.Screens.PlayScreen;

/**
 * The ball the player steers. PlayScreen moves its body; the contact listener kills it, switches
 * flying at portals and holds it in canons.
 */
public class Player extends Sprite {
    /**
     * getState tests these in a fixed priority, so DEAD beats CANON, CANON beats FLYING, and the
     * four velocity-based states come last.
     */
    public enum State { FALLING, JUMPING, STANDING, RUNNING, FLYING, CANON, DEAD }

    private static final int BALL_SIZE = 32;
    /**
     * character_selected is 1-based: a stored 3 picks index 2, red_ball; a value outside 1 to 6
     * falls outside this array.
     */
    private static final String[] BALLS = {"orange_ball", "blue_ball", "red_ball", "princess_ball", "robot_ball", "green_ball"};

    public State currentState;
    private State previousState;
    public Body b2body;
    private PlayScreen screen;
    private Animation<TextureRegion> animation;
    private float stateTimer;
    private boolean dead;
    private boolean flying;
    // The canon holding the ball, and the one it was last fired from, which may not catch it again.
    private Enemy canon;
    private Enemy firedFrom;

    public Player(PlayScreen screen) {
        this.screen = screen;
        currentState = State.STANDING;
        previousState = State.STANDING;
        stateTimer = 0;

        // The character_selected numbers are the ones CharacterSelectScreen stores, 1 (orange) to 6.
        int character = Gdx.app.getPreferences(SideDash.PREFERENCES).getInteger("character_selected", 1);
        Array<TextureRegion> frames = new Array<TextureRegion>();
        // Frame i is the 32-pixel square starting at x = 32 * i in the region, so the ball's strip
        // must be at least 128 pixels wide.
        for (int i = 0; i < 4; i++) {
            frames.add(new TextureRegion(screen.getAtlas().findRegion(BALLS[character - 1]), i * BALL_SIZE, 0, BALL_SIZE, BALL_SIZE));
        }
        // At 0.15 s per frame, looped in update, one full cycle of the four frames takes 0.6 s.
        animation = new Animation<TextureRegion>(0.15f, frames);

        defineBall();
        // The sprite's size in world units equals the circle's diameter, so the image covers the
        // body exactly.
        setBounds(0, 0, BALL_SIZE / SideDash.PPM, BALL_SIZE / SideDash.PPM);
        setRegion(frames.first());
    }

    private void defineBall() {
        BodyDef bodyDef = new BodyDef();
        // The ball spawns 64 pixels right of and above the map's lower-left corner, converted to
        // world units by PPM.
        bodyDef.position.set(64 / SideDash.PPM, 64 / SideDash.PPM);
        bodyDef.type = BodyDef.BodyType.DynamicBody;
        b2body = screen.getWorld().createBody(bodyDef);

        FixtureDef fDef = new FixtureDef();
        CircleShape shape = new CircleShape();
        shape.setRadius(BALL_SIZE / 2 / SideDash.PPM);
        fDef.filter.categoryBits = SideDash.PLAYER_BIT;
        // Box2D lets two fixtures meet only when each one's mask holds the other's category, so
        // the ball reacts to these six categories and to nothing else.
        fDef.filter.maskBits = SideDash.GROUND_BIT | SideDash.GROUND_FLY_BIT | SideDash.COIN_BIT
                | SideDash.SPIKE_BIT | SideDash.PORTAL_BIT | SideDash.CANON_BIT;
        fDef.shape = shape;
        // The Player itself is the fixture's user data; WorldContactListener and
        // GameHarness.player cast it back to reach this object.
        b2body.createFixture(fDef).setUserData(this);
        // Box2D copies the shape into the fixture, so the native shape can be freed straight away.
        shape.dispose();
    }

    public void update(float dt) {
        // A dead ball is frozen in place: velocity and gravity are cleared on every frame, not
        // just once.
        if (dead) {
            b2body.setLinearVelocity(0, 0);
            b2body.setGravityScale(0);
        } else if (canon != null) {
            // While held, the ball is moved onto the canon's body each frame with no gravity;
            // notInCanon is what restores gravity to 1.
            b2body.setTransform(canon.b2body.getPosition(), 0);
            b2body.setLinearVelocity(0, 0);
            b2body.setGravityScale(0);
        }
        // The body position is the circle's centre, while the sprite is placed by its lower-left
        // corner, hence half the size is subtracted.
        setPosition(b2body.getPosition().x - getWidth() / 2, b2body.getPosition().y - getHeight() / 2);

        currentState = getState();
        // The timer restarts at 0 whenever the state changes, so the animation begins again from
        // its first frame.
        stateTimer = currentState == previousState ? stateTimer + dt : 0;
        previousState = currentState;
        setRegion(animation.getKeyFrame(stateTimer, true));
    }

    public State getState() {
        if (dead)
            return State.DEAD;
        else if (canon != null)
            return State.CANON;
        else if (flying)
            return State.FLYING;
        else if (b2body.getLinearVelocity().y > 0)
            return State.JUMPING;
        else if (b2body.getLinearVelocity().y < 0)
            return State.FALLING;
        else if (b2body.getLinearVelocity().x != 0)
            return State.RUNNING;
        else
            return State.STANDING;
    }

    /**
     * Seconds spent in the current state.
     */
    public float getStateTimer() {
        return stateTimer;
    }

    public void die() {
        // The flag check keeps further lethal contacts from replaying the falling sound.
        if (!dead) {
            dead = true;
            screen.getMusicManager().get("audio/sounds/sfx_sounds_falling3.wav", Sound.class).play();
        }
    }

    /**
     * A portal switches flying on, and the next one switches it off again.
     */
    public void switchFlying() {
        if (!dead) {
            // The flag toggles, so two portals in a row return the ball to rolling.
            flying = !flying;
            screen.getMusicManager().get("audio/sounds/sfx_movement_portal1.wav", Sound.class).play();
        }
    }

    public void enterCanon(Enemy canon) {
        // firedFrom changes only in notInCanon, so the last canon stays barred until the ball
        // leaves a different one.
        if (!dead && canon != firedFrom) {
            this.canon = canon;
        }
    }

    public void notInCanon() {
        // If no canon holds the ball, this sets firedFrom to null and lifts the bar on the last
        // canon.
        firedFrom = canon;
        canon = null;
        b2body.setGravityScale(1);
    }
}
