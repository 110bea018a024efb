/*
 * Starts particle effects around miniature entities using the Bukkit scheduler. Except for
 * spawnMiniatureParticle, each method schedules its own BukkitRunnable timer on the plugin from
 * Main.getInstance(). Every run first cancels the task once the entity is dead or no longer valid.
 * It then reads a boolean config key and draws only when that key is true. The orbiting effects
 * keep a per-task counter that moves one sixteenth of a circle per drawn frame, while the others
 * emit at a fixed offset from the entity. Callers invoke the matching method once per entity, and
 * the task stops itself when the entity goes away.
 */
package ml.eldub.miniatures.utils;

import java.util.ArrayList;

import ml.eldub.miniatures.Main;
import ml.eldub.miniatures.particles.ParticleEffect;

import org.bukkit.Location;
import org.bukkit.entity.Entity;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.util.Vector;

/**
 * Holds no fields; all state lives in the anonymous runnables, one per call, so calling a method
 * twice for the same entity starts two independent timers that both draw.
 */
public class ParticleUtils {

	//spawn miniature particle
	public static void spawnMiniatureParticle(Entity en) {
		// Unlike the methods below, this draws once, right away, with no task; the config flag is
		// checked before the entity state.
		if(Main.getInstance().getConfig().getBoolean("options.particleOnSpawn")){
			if(!en.isDead() && en.isValid()){
				ParticleEffect.FLAME.display(0.3F, 0.5F, 0.5F, 0.0F, 8, en.getLocation().add(0, 1.0D, 0), 100.0D);
			}
		}
	}
	//astronaut
	public static void astronautParticles(Entity en){
		new BukkitRunnable() {
			public void run() {
			    // The liveness check comes before the config check so a removed entity cancels the
			    // task even while the effect is switched off; otherwise the timer would keep
			    // running. A zero period is run by the Bukkit scheduler every tick, so this draws
			    // one cloud 0.1 blocks above the entity location each tick.
			    if (en.isDead() || !en.isValid()) { cancel(); return; }
			    if (Main.getInstance().getConfig().getBoolean("particles.astronaut")){
				    	ParticleEffect.CLOUD.display(0.0F, 0.0F, 0.0F, 0.0F, 1, en.getLocation().add(0, 0.1D, 0), 1000D);				
			    }
			}
		}.runTaskTimer(Main.getInstance(), 0L, 0L);
		
	}

	//devil
	public static void devilParticles(Entity en){
		new BukkitRunnable() {
			// Frame counter for the orbit; it only advances on runs where the flag is on, so the
			// ring pauses in place while the effect is disabled.
			float count = 0.0F;
			public void run() {
			    if (en.isDead() || !en.isValid()) { cancel(); return; }
			    if (Main.getInstance().getConfig().getBoolean("particles.devil")){
						Location loc = en.getLocation();
					    // The angle is count * PI / 8, so 16 frames make one full turn of radius
					    // 0.4 blocks: count 0 gives x 0, z 0.4; count 4 gives x 0.4, z 0; count 8
					    // gives x 0, z -0.4.
					    double x = Math.sin(count * Math.PI / 8) * 0.4D;
					    double y = 1.5D;
					    double z = Math.cos(count * Math.PI / 8) * 0.4D; 
						Vector v = new Vector(x, y, z);
						loc.add(v);
						// Location.add changes loc in place and returns it, so particleloc is the
						// same object as loc, now 1.6 blocks above the entity on the ring.
						Location particleloc = loc.add(0, 0.1D, 0);
					    ParticleEffect.FLAME.display(0.0F, 0.0F, 0.0F, 0.0F, 1, particleloc, 1000D);				
						count ++;
			    }
			}
		}.runTaskTimer(Main.getInstance(), 0L, 0L);
	}

	//devil lava (toggled by the ender option)
	public static void devilParticlesLava(Entity en){
		new BukkitRunnable() {
			public void run() {
			    if (en.isDead() || !en.isValid()) { cancel(); return; }
			    // Because this key is shared with enderParticles, turning it off silences both
			    // effects at once.
			    if (Main.getInstance().getConfig().getBoolean("particles.ender")){
				    	ParticleEffect.LAVA.display(0.3F, 0.5F, 0.5F, 0.0F, 1, en.getLocation().add(0, 1.2D, 0), 1000D);
			    }
			}
		}.runTaskTimer(Main.getInstance(), 0L, 20L);
	}
	//alien parts
	public static void alienParticles(Entity en){
		new BukkitRunnable() {
			public void run() {
				if (en.isDead() || !en.isValid()) { cancel(); return; }
				    if (Main.getInstance().getConfig().getBoolean("particles.alien")){
				    	ParticleEffect.CRIT.display(0.3F, 0.5F, 0.5F, 0.0F, 8, en.getLocation().add(0, 1.0D, 0), 1000D);
				    }
			}
		}.runTaskTimer(Main.getInstance(), 0L, 20L);
	}
	
	//dragon parts
	public static void dragonParticles(Entity en){
		new BukkitRunnable() {
			public void run() {
			    if (en.isDead() || !en.isValid()) { cancel(); return; }
			    if (Main.getInstance().getConfig().getBoolean("particles.dragon")){
				    	// Runs every 25 ticks, the only effect on that period, so it drips more
				    	// slowly than the 20-tick effects.
				    	ParticleEffect.DRIP_LAVA.display(0.5F, 0.6F, 0.5F, 0.0F, 5, en.getLocation().add(0, 1.2D, 0), 1000D);
			    }
			}
		}.runTaskTimer(Main.getInstance(), 0L, 25L);
	}

	//teddy bear
	public static void teddybearParticles(Entity en){
		// The first run is at once, then it repeats every 20 ticks.
		new BukkitRunnable() {
			public void run() {
			    if (en.isDead() || !en.isValid()) { cancel(); return; }
			    if (Main.getInstance().getConfig().getBoolean("particles.teddybear")){
			    		Location loc = en.getLocation();
			    		// No height offset is added, so the sparks start from the entity location
			    		// itself; the task waits 5 ticks before its first run and then repeats
			    		// every 5 ticks.
			    		ParticleEffect.FIREWORKS_SPARK.display(0.0F, 0.0F, 0.5F, 1.0F, 2, loc, 1000D);
			    }
			}
		}.runTaskTimer(Main.getInstance(), 5L, 5L);
	}

	//dracula
	public static void draculaParticles(Entity en){
		new BukkitRunnable() {
			float count = 0.0F;
			public void run() {
			    if (en.isDead() || !en.isValid()) { cancel(); return; }
			    if (Main.getInstance().getConfig().getBoolean("particles.dracula")){
						Location loc = en.getLocation();
					    double x = Math.sin(count * Math.PI / 8) * 0.4D;
					    // Same 16-step ring as devilParticles but started at 1.4, so after the
					    // extra 0.1 below the particle sits 1.5 blocks up.
					    double y = 1.4D;
					    double z = Math.cos(count * Math.PI / 8) * 0.4D; 
						Vector v = new Vector(x, y, z);
						loc.add(v);
						Location particleloc = loc.add(0, 0.1D, 0);
						ParticleEffect.REDSTONE.display(new ParticleEffect.OrdinaryColor(2,5,5), particleloc,1000D);
						count ++;
			    }
			}
		}.runTaskTimer(Main.getInstance(), 0L, 0L);
	}
	//ghost parts
    public static void ghostParticles(Entity en){
		new BukkitRunnable() {
			public void run() {
			    if (en.isDead() || !en.isValid()) { cancel(); return; }
			    if (Main.getInstance().getConfig().getBoolean("particles.ghost")){
			    	// Every 8 ticks, eight snowball particles near the ground at 0.1 blocks above
			    	// the entity location.
			    	ParticleEffect.SNOWBALL.display(0.3F, 0.5F, 0.5F, 0.0F, 8, en.getLocation().add(0, 0.1D, 0), 1000D);
			    }
			}
		}.runTaskTimer(Main.getInstance(), 0L, 8L);
	}

    //swampmonster parts
    public static void swampmonsterParticles(Entity en){
		new BukkitRunnable() {
			public void run() {
			    if (en.isDead() || !en.isValid()) { cancel(); return; }
			    if (Main.getInstance().getConfig().getBoolean("particles.swampmonster")){
			    		// Emitted every 10 ticks, 1.4 blocks above the entity.
			    		ParticleEffect.SLIME.display(0.3F, 0.0F, 0.2F, 0.0F, 8, en.getLocation().add(0, 1.4D, 0), 1000D);
			    }
			}
		}.runTaskTimer(Main.getInstance(), 0L, 10L);
    }

    //scarecrow parts
    public static void scarecrowParticles(Entity en){
		new BukkitRunnable() {
			public void run() {
			    if (en.isDead() || !en.isValid()) { cancel(); return; }
			    if (Main.getInstance().getConfig().getBoolean("particles.scarecrow")){
			    		ParticleEffect.WATER_SPLASH.display(0.3F, 0.5F, 0.5F, 0.0F, 8, en.getLocation().add(0, 1.2D, 0), 1000D);
			    }
			}
		}.runTaskTimer(Main.getInstance(), 0L, 20L);
    }

    //robot parts
    public static void robotParticles(Entity en){
		new BukkitRunnable() {
			public void run() {
			    if (en.isDead() || !en.isValid()) { cancel(); return; }
			    if (Main.getInstance().getConfig().getBoolean("particles.robot")){
			    		// Shares the 15-tick period and 1.4 height with witchParticles, differing
			    		// in particle type and count.
			    		ParticleEffect.SPELL_INSTANT.display(0.3F, 0.0F, 0.2F, 0.0F, 10, en.getLocation().add(0, 1.4D, 0), 1000D);
			    }
			}
		}.runTaskTimer(Main.getInstance(), 0L, 15L);
    }

    //witch parts
    public static void witchParticles(Entity en){
		new BukkitRunnable() {
			public void run() {
			    if (en.isDead() || !en.isValid()) { cancel(); return; }
			    if (Main.getInstance().getConfig().getBoolean("particles.witch")){
			    		ParticleEffect.SPELL_WITCH.display(0.3F, 0.0F, 0.2F, 0.0F, 15, en.getLocation().add(0, 1.4D, 0), 1000D);
			    }
			}
		}.runTaskTimer(Main.getInstance(), 0L, 15L);
    }
    //enderman parts
    public static void enderParticles(Entity en){
		new BukkitRunnable() {
			public void run() {
			    if (en.isDead() || !en.isValid()) { cancel(); return; }
			    if (Main.getInstance().getConfig().getBoolean("particles.ender")){
				    	ParticleEffect.PORTAL.display(0.3F, 0.5F, 0.5F, 0.0F, 10, en.getLocation().add(0, 1.2D, 0), 1000D);
			    }
			}
		}.runTaskTimer(Main.getInstance(), 0L, 20L);
	}
    
  //kiss
	public static void kissParticles(Entity en){
		new BukkitRunnable() {
			public void run() {
			    if (en.isDead() || !en.isValid()) { cancel(); return; }
			    if (Main.getInstance().getConfig().getBoolean("particles.kiss")){
				    	// Each run makes 360 display calls with identical arguments, so every 10
				    	// ticks this averages 36 calls per tick; the loop index is not used in the
				    	// call.
				    	for(int i = 0; i < 360; i++){
					    	ParticleEffect.HEART.display(5F, 10F, 0.0F, 0.0F, 0, en.getLocation().add(0, 0.1D, 0), 1000D);				
				    	}
			    }
			}
		}.runTaskTimer(Main.getInstance(), 0L, 10L);
	}
	
    //cupid parts
	public static void cupidParticles(Entity en){
		new BukkitRunnable() {
			// Per-task orbit counter, advanced only when the cupid flag is on.
			float count = 0.0F;
			public void run() {
			    if (en.isDead() || !en.isValid()) { cancel(); return; }
			    if (Main.getInstance().getConfig().getBoolean("particles.cupid")){
				    	Location loc = en.getLocation();
					    double x = Math.sin(count * Math.PI / 8) * 0.4D;
					    double y = 1.5D;
					    double z = Math.cos(count * Math.PI / 8) * 0.4D; 
					    Vector v = new Vector(x, y, z);
					    loc.add(v);
					    // Unlike the other ring effects, no extra 0.1 is added, so the hearts
					    // circle at 1.5 blocks.
					    ParticleEffect.HEART.display(0F, 0F, 0F, 1.0F,1, loc, 1000D);
					    count ++;
			    }
			}
		}.runTaskTimer(Main.getInstance(), 0L, 0L);
	}
	//clown
	public static void clownParticles(Entity en){
		new BukkitRunnable() {
			float count = 0.0F;
			public void run() {
			    if (en.isDead() || !en.isValid()) { cancel(); return; }
			    if (Main.getInstance().getConfig().getBoolean("particles.clown")){
				    	Location loc = en.getLocation();
					    // Same 16-frame, 0.4-radius orbit as devilParticles, one step per tick, so
					    // a full turn takes 16 ticks when the flag stays on.
					    double x = Math.sin(count * Math.PI / 8) * 0.4D;
					    double y = 1.5D;
					    double z = Math.cos(count * Math.PI / 8) * 0.4D; 
					    Vector v = new Vector(x, y, z);
					    loc.add(v);
					    Location particleloc = loc.add(0, 0.1D, 0);
					    ParticleEffect.REDSTONE.display(0F, 0F, 0F, 1.0F,1, particleloc, 1000D);
					    count ++;
			    }
			}
		}.runTaskTimer(Main.getInstance(), 0L, 0L);
	}
	//nyancat
	public static void nyancatParticles(Entity en){
		new BukkitRunnable() {
			public void run() {
			    if (en.isDead() || !en.isValid()) { cancel(); return; }
			    if (Main.getInstance().getConfig().getBoolean("particles.nyancat")){
			    	// Notes are drawn every 10 ticks, 1.2 blocks above the entity.
			    	ParticleEffect.NOTE.display(0.3F, 0.3F, 0.5F, 1.0F, 5, en.getLocation().add(0, 1.2D, 0), 1000D);
			    }
			}
		}.runTaskTimer(Main.getInstance(), 0L, 10L);
	}
    //grim reaper parts
	public static void grimreaperParticles(Entity en){
		new BukkitRunnable() {
			float count = 0.0F;
			public void run() {
			    if (en.isDead() || !en.isValid()) { cancel(); return; }
			    if (Main.getInstance().getConfig().getBoolean("particles.grimreaper")){
				    	Location loc = en.getLocation();
					    // Same orbit formula; smoke ends at 1.6 blocks because add mutates loc
					    // before the second offset.
					    double x = Math.sin(count * Math.PI / 8) * 0.4D;
					    double y = 1.5D;
					    double z = Math.cos(count * Math.PI / 8) * 0.4D; 
					    Vector v = new Vector(x, y, z);
					    loc.add(v);
					    Location particleloc = loc.add(0, 0.1D, 0);
					    ParticleEffect.SMOKE_NORMAL.display(0F, 0F, 0F, 0F,1, particleloc, 1000D);
					    count ++;
				    
			    }
			    
			}
		}.runTaskTimer(Main.getInstance(), 0L, 0L);
	}
    
    //mr happy parts
		public static void mrhappyParticles(Entity en){
			new BukkitRunnable() {
				float count = 0.0F;
				public void run() {
					if (en.isDead() || !en.isValid()) { cancel(); return; }
					if (Main.getInstance().getConfig().getBoolean("particles.mrhappy")){
				    	Location loc = en.getLocation();
					    // Same orbit formula as the other ring effects, with happy-villager
					    // particles at 1.6 blocks.
					    double x = Math.sin(count * Math.PI / 8) * 0.4D;
					    double y = 1.5D;
					    double z = Math.cos(count * Math.PI / 8) * 0.4D; 
					    Vector v = new Vector(x, y, z);
					    loc.add(v);
					    Location particleloc = loc.add(0, 0.1D, 0);
					    ParticleEffect.VILLAGER_HAPPY.display(0F, 0F, 0F, 0F,1, particleloc, 1000D);
					    count ++;
					    
					}
				}
			}.runTaskTimer(Main.getInstance(), 0L, 0L);
		}
    
    //iron golem
		public static void irongolemParticles(Entity en){
			new BukkitRunnable() {
				public void run() {
				    if (en.isDead() || !en.isValid()) { cancel(); return; }
				    if (Main.getInstance().getConfig().getBoolean("particles.irongolem")){
					    	Location loc = en.getLocation();
						    // Cloning keeps loc untouched while the centre is raised 1.4 blocks;
						    // the points below are built from this centre.
						    Location center = loc.clone();
						    center.setY(center.getY() + 1.4D);
						    ArrayList<Location> centerloc= new ArrayList<Location>();
						    // Twelve points on a circle of radius 0.5, 30 degrees apart: 0.43 and
						    // 0.25 are 0.5 times cos 30 and sin 30 (0.433 and 0.25), going from +X
						    // through +Z, -X and -Z back toward +X.
						    centerloc.add(new Location(center.getWorld(), center.getX() + 0.5D, center.getY(), center.getZ()));
						    centerloc.add(new Location(center.getWorld(), center.getX() + 0.43D, center.getY(), center.getZ() + 0.25D));
						    centerloc.add(new Location(center.getWorld(), center.getX() + 0.25D, center.getY(), center.getZ() + 0.43D));
						    centerloc.add(new Location(center.getWorld(), center.getX(), center.getY(), center.getZ() + 0.5D));
						    centerloc.add(new Location(center.getWorld(), center.getX() - 0.25D, center.getY(), center.getZ() + 0.43D));
						    centerloc.add(new Location(center.getWorld(), center.getX() - 0.43D, center.getY(), center.getZ() + 0.25D));
						    centerloc.add(new Location(center.getWorld(), center.getX() - 0.5D, center.getY(), center.getZ()));
						    centerloc.add(new Location(center.getWorld(), center.getX() - 0.43D, center.getY(), center.getZ() - 0.25D));
						    centerloc.add(new Location(center.getWorld(), center.getX() - 0.25D, center.getY(), center.getZ() - 0.43D));
						    centerloc.add(new Location(center.getWorld(), center.getX(), center.getY(), center.getZ() - 0.5D));
						    centerloc.add(new Location(center.getWorld(), center.getX() + 0.25D, center.getY(), center.getZ() - 0.43D));
						    centerloc.add(new Location(center.getWorld(), center.getX() + 0.43D, center.getY(), center.getZ() - 0.25D));
							  // All twelve points are drawn in the same run, so the whole ring
							  // appears at once every 35 ticks, the first time 35 ticks after the
							  // call.
							  for (Location circle : centerloc) {
							      ParticleEffect.FIREWORKS_SPARK.display(0.0F, 0.0F, 0.0F, 0.0F, 1, circle, 1000D);
							  }
				    }  
				}    
			}.runTaskTimer(Main.getInstance(), 35L, 35L);			
		}

}
