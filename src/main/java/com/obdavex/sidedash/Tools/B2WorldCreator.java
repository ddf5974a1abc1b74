/*
 * Reads rectangle objects from named layers of the screen's tiled map and turns them into physics.
 * Four layers each become static box bodies whose centre and half-extents come from the rectangle,
 * scaled from pixels to world units by PPM, tagged with a category bit and made sensors where
 * asked. Three more layers become coin and canon objects at each rectangle's centre, collected in
 * an array the screen reads through getEnemies. A layer the map lacks yields nothing instead of an
 * error.
 */
package com.obdavex.sidedash.Tools;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.maps.MapLayer;
import com.badlogic.gdx.maps.MapObject;
import com.badlogic.gdx.maps.objects.RectangleMapObject;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.utils.Array;
import com.obdavex.sidedash.SideDash;
import com.obdavex.sidedash.Screens.PlayScreen;
import com.obdavex.sidedash.Sprites.BronzeCoin;
import com.obdavex.sidedash.Sprites.Canon;
import com.obdavex.sidedash.Sprites.Enemy;
import com.obdavex.sidedash.Sprites.GoldCoin;

/**
 * Builds the level's bodies from the rectangles of the map's object layers: static bodies for
 * ground, walls, spikes and portals, and the coins and canons.
 */
public class B2WorldCreator {
    private Array<Enemy> enemies;

    public B2WorldCreator(PlayScreen screen, AssetManager manager) {
        defineStatic(screen, "ground", SideDash.GROUND_BIT, false);
        // Walls are met while flying, where they kill.
        defineStatic(screen, "walls", SideDash.GROUND_FLY_BIT, false);
        // Spikes and portals are sensors: the ball passes through them.
        defineStatic(screen, "spikes", SideDash.SPIKE_BIT, true);
        defineStatic(screen, "portals", SideDash.PORTAL_BIT, true);

        // The coins and canons come after the static geometry; each Enemy constructor makes its
        // own body and leaves it inactive.
        enemies = new Array<Enemy>();
        for (Rectangle rect : rectangles(screen, "bronze_coins"))
            enemies.add(new BronzeCoin(screen, centerX(rect), centerY(rect), manager));
        for (Rectangle rect : rectangles(screen, "gold_coins"))
            enemies.add(new GoldCoin(screen, centerX(rect), centerY(rect), manager));
        for (Rectangle rect : rectangles(screen, "canons"))
            enemies.add(new Canon(screen, centerX(rect), centerY(rect), manager));
    }

    private void defineStatic(PlayScreen screen, String layer, short categoryBits, boolean sensor) {
        // One BodyDef, FixtureDef and shape serve every rectangle of the layer; Box2D copies them
        // when a body or fixture is created, so resetting them for the next rectangle leaves
        // earlier bodies unchanged.
        BodyDef bodyDef = new BodyDef();
        FixtureDef fDef = new FixtureDef();
        PolygonShape shape = new PolygonShape();
        bodyDef.type = BodyDef.BodyType.StaticBody;
        for (Rectangle rect : rectangles(screen, layer)) {
            bodyDef.position.set(centerX(rect), centerY(rect));
            Body body = screen.getWorld().createBody(bodyDef);
            // Box2D boxes take half-extents: a 64 by 32 pixel rectangle gives a box of 32/PPM by
            // 16/PPM.
            shape.setAsBox(rect.getWidth() / 2 / SideDash.PPM, rect.getHeight() / 2 / SideDash.PPM);
            fDef.shape = shape;
            // Static fixtures keep the default mask, so whether the ball meets them is decided by
            // the ball's own mask bits.
            fDef.isSensor = sensor;
            fDef.filter.categoryBits = categoryBits;
            body.createFixture(fDef);
        }
        // The shape is freed only after the loop, since every fixture of the layer was built from
        // it.
        shape.dispose();
    }

    private Array<Rectangle> rectangles(PlayScreen screen, String layer) {
        Array<Rectangle> rects = new Array<Rectangle>();
        // Looking up a layer by name gives null when the map has no such layer, which the check
        // turns into an empty list.
        MapLayer mapLayer = screen.getMap().getLayers().get(layer);
        if (mapLayer != null) {
            // Only rectangle objects are taken; any other kind of object on the layer is skipped.
            for (MapObject object : mapLayer.getObjects().getByType(RectangleMapObject.class))
                rects.add(((RectangleMapObject) object).getRectangle());
        }
        return rects;
    }

    private float centerX(Rectangle rect) {
        // The rectangle's x is its corner in pixels, so half the width is added before scaling: x
        // 96 with width 64 gives 128/PPM.
        return (rect.getX() + rect.getWidth() / 2) / SideDash.PPM;
    }

    private float centerY(Rectangle rect) {
        return (rect.getY() + rect.getHeight() / 2) / SideDash.PPM;
    }

    public Array<Enemy> getEnemies() {
        return enemies;
    }
}
