/*
 * Handles each new contact by OR-ing the two fixtures' category bits into one mask and switching
 * on it to route player contacts to the Player or to the touched Enemy. Contacts without the
 * player bit are ignored, and the end, pre-solve and post-solve events do nothing. Spikes kill,
 * and so do walls while flying, unless the matching power-up flag is set in the game preferences.
 */
package com.obdavex.sidedash.Tools;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.obdavex.sidedash.SideDash;
import com.obdavex.sidedash.Sprites.Enemy;
import com.obdavex.sidedash.Sprites.Player;

/**
 * Tells the player what it meets: coins, spikes, walls while flying, portals and canons. The
 * power-up flags are read from the preferences at the moment of contact.
 */
public class WorldContactListener implements ContactListener {
    @Override
    public void beginContact(Contact contact) {
        Fixture fixA = contact.getFixtureA();
        Fixture fixB = contact.getFixtureB();
        // The OR ignores which fixture is A; a combination not listed below, such as the ball on
        // plain ground, matches no case and does nothing.
        int cDef = fixA.getFilterData().categoryBits | fixB.getFilterData().categoryBits;
        if ((cDef & SideDash.PLAYER_BIT) == 0) {
            return;
        }
        // When fixA's category is not exactly PLAYER_BIT, fixB is taken as the player's fixture.
        Fixture playerFixture = fixA.getFilterData().categoryBits == SideDash.PLAYER_BIT ? fixA : fixB;
        Fixture object = playerFixture == fixA ? fixB : fixA;
        // Player.defineBall stores the Player as its fixture's user data, which makes this cast
        // hold.
        Player player = (Player) playerFixture.getUserData();
        Preferences prefs = Gdx.app.getPreferences(SideDash.PREFERENCES);

        switch (cDef) {
            case SideDash.PLAYER_BIT | SideDash.COIN_BIT:
                ((Enemy) object.getUserData()).hitOnHead(player);
                break;
            case SideDash.PLAYER_BIT | SideDash.SPIKE_BIT:
                if (!prefs.getBoolean("powerUpSpikes_activated", false))
                    player.die();
                break;
            case SideDash.PLAYER_BIT | SideDash.GROUND_FLY_BIT:
                // Walls are solid fixtures, so while the ball isn't flying it just collides with
                // them; a ball held in a canon reports CANON, not FLYING, and so survives too.
                if (player.getState() == Player.State.FLYING && !prefs.getBoolean("powerUpFly_activated", false))
                    player.die();
                break;
            case SideDash.PLAYER_BIT | SideDash.PORTAL_BIT:
                player.switchFlying();
                break;
            case SideDash.PLAYER_BIT | SideDash.CANON_BIT:
                player.enterCanon((Enemy) object.getUserData());
                break;
        }
    }

    @Override
    public void endContact(Contact contact) {
    }

    @Override
    public void preSolve(Contact contact, Manifold oldManifold) {
    }

    @Override
    public void postSolve(Contact contact, ContactImpulse impulse) {
    }
}
