/*
 * Turns a held currency item into stored balance when a player right-clicks with it. On each
 * interact event, readEconomies takes every economy key under Config.Economies, first in the main
 * config and then in each .yml file of the Economies data folder, and calls claimItem with that
 * key and the configuration it came from. claimItem compares the held item's material, plus its
 * data value for non-tool materials, with the economy's configured item and passes matches to
 * itemActions. itemActions checks the permission, name, lore, enchantment marker and attribute
 * flag. When those pass, it adds the stack size to the player's balance in main's shared
 * playerdata, clears the held slot, cancels the event and saves playerdata.
 */
package braneno.vmultieconomies;

import java.io.File;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

import braneno.vmultieconomies.utils.HexColor;

/**
 * Holds no state beyond the plugin reference; every decision is read from the configurations and
 * the held item at the moment of the event.
 */
public class EconomiesItem implements Listener {
	/**
	 * Plugin instance supplying the main config, the data folder, the per-file economy
	 * configurations and the shared playerdata that balances are written to.
	 */
	private final MultiEconomies main;

	/**
	 * Configurations are fetched from the plugin on each event rather than cached here.
	 */
	public EconomiesItem(MultiEconomies main) {

		this.main = main;

	}

	/**
	 * Runs for every PlayerInteractEvent, including left clicks and physical actions; the action
	 * is filtered only inside itemActions, so every interaction walks all economies.
	 */
	@EventHandler
	public void readEconomies(PlayerInteractEvent event) {

		// Config.Economies must exist here: getConfigurationSection returns null for a missing
		// path, and calling getKeys on that throws.
		FileConfiguration config = main.getConfig();

		File configFolder = new File(main.getDataFolder(), "Economies");

		// getKeys(false) yields only direct children, so each key is one economy name such as
		// "Gold", not its nested settings.
		for (String pathConfig : config.getConfigurationSection("Config.Economies").getKeys(false)) {

			// Economies are tried one after another against the same event; claimItem re-reads the
			// hand on each call, so once one economy clears the held slot, later ones see the
			// emptied slot instead of the original item.
			claimItem(event, pathConfig, config);

		}

		// listFiles returns null when the folder is missing or is not a directory, and
		// requireNonNull then throws NullPointerException, so the Economies folder must exist
		// before any interaction. The order of the returned files is not specified.
		for (File file : Objects.requireNonNull(configFolder.listFiles())) {

			// Subdirectories are skipped; only plain files directly inside the folder are read.
			if (file.isFile()) {

				// The suffix test is case-sensitive: "gold.yml" is read, but "gold.YML" or
				// "gold.yaml" is not.
				if (file.getName().endsWith(".yml")) {

					// Looked up through main.getEconomies by bare file name, not full path; each
					// such file must also contain a Config.Economies section.
					FileConfiguration fileEconomies = main.getEconomies(file.getName());
					for (String pathEconomies : fileEconomies.getConfigurationSection("Config.Economies").getKeys(false)) {
						// The file's own configuration is passed along, so every path that
						// claimItem and itemActions read for this economy resolves inside that
						// file, while balances still go to the shared playerdata.
						claimItem(event, pathEconomies, fileEconomies);

					}

				}

			}

		}

	}

	/**
	 * Decides whether the held item is this economy's currency item. Tools and armour match on
	 * material alone; everything else must also match the configured data value. A match hands
	 * over to itemActions with the same section key and configuration.
	 */
	public void claimItem(PlayerInteractEvent event, String commandSection, FileConfiguration information) {

		// Type and durability of the held stack, read fresh on every call.
		Material getType = event.getPlayer().getInventory().getItemInHand().getType();
		// For items with variants the durability short carries the data value; for tools and
		// armour it counts wear damage.
		short getData = event.getPlayer().getInventory().getItemInHand().getDurability();

		// Enum constant name of the held material, e.g. "PAPER", compared as text with the
		// configured name.
		String itemMaterial = String.valueOf(getType);
		// Data value as decimal text, e.g. 0 becomes "0", so the configured data must read back as
		// exactly that text.
		String itemMaterialShort = String.valueOf(getData);

		// Configured material as written; it is uppercased before the comparisons below.
		String pathMaterial = information.getString("Config.Economies." + commandSection + ".Items.EconomyItem.material");
		// Configured data value, used only in the non-tool branch.
		String pathMaterialShort = information.getString("Config.Economies." + commandSection + ".Items.EconomyItem.data");
		// Material.valueOf throws IllegalArgumentException unless the configured text is exactly
		// an enum constant name such as "PAPER", and throws NullPointerException if the key is
		// missing.
		Material material = Material.valueOf(information.getString("Config.Economies." + commandSection + ".Items.EconomyItem.material"));

		// Upper-case name used only for the tool and armour test that follows.
		String materialID = String.valueOf(material).toUpperCase();

		// These are substring tests, so a name containing any token counts: "DIAMOND_PICKAXE"
		// already matches on "AXE", and "IRON_BOOTS" matches on "BOOTS". Matching items skip the
		// data comparison because their durability changes with wear, which would stop a used item
		// from ever equalling a fixed configured value.
		if (materialID.contains("SWORD")
			|| materialID.contains("AXE")
			|| materialID.contains("PICKAXE")
			|| materialID.contains("SHOVEL")
			|| materialID.contains("HOE")
			|| materialID.contains("HELMET")
			|| materialID.contains("CHESTPLATE")
			|| materialID.contains("LEGGINGS")
			|| materialID.contains("BOOTS")
			|| materialID.contains("BOW")
			|| materialID.contains("SHEARS")
			|| materialID.contains("ROD")
			|| materialID.contains("CARROT_ON_A_STICK")
			|| materialID.contains("FLINT_AND_STEEL")
			|| materialID.contains("ELYTRA")
			|| materialID.contains("TRIDENT")
			|| materialID.contains("CROSSBOW")
			|| materialID.contains("WARPED_FUNGUS_ON_A_STICK")
			|| materialID.contains("SHIELD")
		) {

			// Material only: a configured "DIAMOND_SWORD" matches a held diamond sword at any
			// damage.
			if (itemMaterial.equals(pathMaterial.toUpperCase())) {

				itemActions(event, commandSection, information);

			}

		} else {

			// Material and data must both match: configured PAPER with data "0" matches held PAPER
			// at durability 0 but not at durability 1.
			boolean materialItem = itemMaterial.equals(pathMaterial.toUpperCase()) && itemMaterialShort.equals(pathMaterialShort);

			if (materialItem) {

				itemActions(event, commandSection, information);

			}

		}

	}

	/**
	 * Checks the matched item against the economy's finer rules and, if it passes, converts the
	 * whole stack into balance. Only RIGHT_CLICK_AIR and RIGHT_CLICK_BLOCK act, and each runs the
	 * same chain: permission, then name unless ignore-name, then lore unless ignore-lore, then the
	 * LURE marker rule set by enchanted, then HIDE_ATTRIBUTES when attributes is "false".
	 */
	public void itemActions(PlayerInteractEvent event, String commandSection, FileConfiguration information) {

		// Shared balance store; changed below and written to disk through main.savePlayerdata.
		FileConfiguration playerdata = main.getPlayerdata();
		HexColor hexColor = new HexColor();

		// Compared below with case-sensitive equals("true"), so "True" counts as not enchanted.
		String enchantedItem = information.getString("Config.Economies." + commandSection + ".Items.EconomyItem.enchanted");
		// One permission node guards both click actions.
		String permissionPlayer = information.getString("Config.Economies." + commandSection + ".Permissions.permission-economy-claim-item");
		// Read and formatted before the action is known, so this message key must exist even for
		// interactions that end up doing nothing; %economy_name% becomes the section key, e.g.
		// "Gold".
		String permissionNoPermission = hexColor.hex(information.getString("Config.Economies." + commandSection + ".Messages.Others.economy-no-permission").replaceAll("%economy_name%", commandSection));
		// The same stack that claimItem examined; its meta is read repeatedly below.
		ItemStack itemHand = event.getPlayer().getItemInHand();
		// Credit message; %amount% is filled in only when it is sent.
		String economyAddItem = hexColor.hex(information.getString("Config.Economies." + commandSection + ".Messages.Withdraw.economy-withdraw-add-item").replaceAll("%economy_name%", commandSection));
		// Balances are stored under Players.<uuid>.<economy>, keyed by the UUID's string form.
		String getUUID = String.valueOf(event.getPlayer().getUniqueId());
		// The entry must already exist and parse as a float: a missing entry gives parseFloat a
		// null and throws, and non-numeric text throws NumberFormatException. For example, "12.5"
		// parses to 12.5.
		float getBalance = Float.parseFloat(playerdata.getString("Players." + getUUID + "." + commandSection));
		// Colour codes are removed from the display name so colours never affect the name match.
		String itemName = ChatColor.stripColor(itemHand.getItemMeta().getDisplayName());
		// The configured lore list is first flattened into one string, so ["&7Coin"] becomes
		// "[&7Coin]"; the &-codes are then translated, and wrapping the result in a one-element
		// list makes its later toString yield "[[...]]".
		List<String> pathLoreWC = Collections.singletonList(ChatColor.translateAlternateColorCodes('&', String.valueOf(information.getStringList("Config.Economies." + commandSection + ".Items.EconomyItem.lore"))));
		// The item's lore goes through the same shaping, so both sides carry identical brackets
		// and separators; an item without lore produces "null" inside the brackets.
		List<String> itemLoreLineWC = Collections.singletonList(ChatColor.translateAlternateColorCodes('&', String.valueOf(itemHand.getItemMeta().getLore())));
		// Once colours are stripped, a configured ["&7Coin", "&eWorth 1"] ends as "[[Coin, Worth
		// 1]]", so lore matches only when every line's text and order agree, whatever the colours.
		String pathLore = ChatColor.stripColor(pathLoreWC.toString());
		String itemLore = ChatColor.stripColor(itemLoreLineWC.toString());

		// Both keys must be present: only the text "false", in any case, turns on the name or lore
		// check, and any other value skips it.
		String ignoreName = information.getString("Config.Economies." + commandSection + ".Items.EconomyItem.ignore-name");
		String ignoreLore = information.getString("Config.Economies." + commandSection + ".Items.EconomyItem.ignore-lore");

		// First of two blocks with the same chain. RIGHT_CLICK_AIR and RIGHT_CLICK_BLOCK are
		// distinct actions, so at most one block runs per event; left clicks and physical actions
		// pass through with no effect.
		if (event.getAction() == Action.RIGHT_CLICK_AIR) {

			// A player without the node receives only the no-permission message, and the event is
			// left alone.
			if (event.getPlayer().hasPermission(permissionPlayer)) {

				// Name check enabled.
				if (ignoreName.equalsIgnoreCase("false")) {

					// The configured name has its &-codes translated and then stripped, so "&6Gold
					// Coin" is compared as "Gold Coin" with the stripped display name.
					String pathNameR = ChatColor.translateAlternateColorCodes('&', information.getString("Config.Economies." + commandSection + ".Items.EconomyItem.name"));
					String pathName = ChatColor.stripColor(pathNameR);

					// Exact, case-sensitive text match after colour removal.
					if (pathName.equals(itemName)) {

						// Lore check enabled.
						if (ignoreLore.equalsIgnoreCase("false")) {

							// Both strings were shaped identically above, so equality here means
							// the same lines in the same order.
							if (pathLore.equals(itemLore)) {

								// With enchanted set to "true" the marker enchantment is required;
								// with any other value it must be absent, as handled in the else
								// branch.
								if (enchantedItem.equals("true")) {

									// getEnchantmentLevel returns 0 when LURE is absent, and a
									// LURE II item fails the level test below.
									int levelItem = itemHand.getEnchantmentLevel(Enchantment.LURE);

									// The marker is LURE at exactly level 1 with enchantments
									// hidden; a LURE item that still shows its enchantment is
									// rejected.
									if (itemHand.getItemMeta().hasEnchant(Enchantment.LURE)
										&& levelItem == 1
										&& itemHand.getItemMeta().hasItemFlag(ItemFlag.HIDE_ENCHANTS)) {

										// An attributes value of "false", in any case, also
										// requires HIDE_ATTRIBUTES; any other value skips the flag
										// check.
										String attributesOption = information.getString("Config.Economies." + commandSection + ".Items.EconomyItem.attributes");

										if (attributesOption.equalsIgnoreCase("false")) {

											// Without the flag nothing happens and the event is
											// not cancelled, so the item is used normally.
											if (itemHand.getItemMeta().hasItemFlag(ItemFlag.HIDE_ATTRIBUTES)) {

												// The whole stack is converted: holding 16 credits
												// 16.
												int itemAmount = itemHand.getAmount();
												// Float sum, e.g. 12.5 + 16 = 28.5; once a balance
												// passes 16,777,216 a float can no longer represent
												// every whole number, so adding small stacks may
												// round.
												float addAmount = getBalance + itemAmount;

												// The message is sent before the item is removed;
												// the text "ignore", in any case, suppresses it.
												if (!economyAddItem.equalsIgnoreCase("ignore")) {
													// %amount% becomes the stack size, e.g. "16";
													// replaceAll treats its first argument as a regex,
													// but this placeholder has no special characters.
													event.getPlayer().sendMessage(economyAddItem.replaceAll("%amount%", String.valueOf(itemAmount)));
												}
												// Clears the entire held slot by index, whatever the
												// count, so the removal always matches the amount
												// credited.
												PlayerInventory inv = event.getPlayer().getInventory();
												inv.clear(inv.getHeldItemSlot());
												// Cancelling stops the default interaction, such as
												// placing the item as a block on RIGHT_CLICK_BLOCK.
												event.setCancelled(true);
												// Overwrites the balance with the new total, stored
												// as a float.
												playerdata.set("Players." + getUUID + "." + commandSection, addAmount);
												// Written to disk on every credit.
												main.savePlayerdata();

											}

										} else {

											// With attributes not "false", the item is credited
											// without looking at HIDE_ATTRIBUTES.
											int itemAmount = itemHand.getAmount();
											float addAmount = getBalance + itemAmount;

											if (!economyAddItem.equalsIgnoreCase("ignore")) {
												event.getPlayer().sendMessage(economyAddItem.replaceAll("%amount%", String.valueOf(itemAmount)));
											}
											PlayerInventory inv = event.getPlayer().getInventory();
											inv.clear(inv.getHeldItemSlot());
											event.setCancelled(true);
											playerdata.set("Players." + getUUID + "." + commandSection, addAmount);
											main.savePlayerdata();

										}

									}

								} else {

									// Not-enchanted mode: LURE at any level rejects the item;
									// other enchantments are not checked.
									if (!itemHand.getItemMeta().hasEnchant(Enchantment.LURE)) {

										String attributesOption = information.getString("Config.Economies." + commandSection + ".Items.EconomyItem.attributes");

										if (attributesOption.equalsIgnoreCase("false")) {

											if (itemHand.getItemMeta().hasItemFlag(ItemFlag.HIDE_ATTRIBUTES)) {

												int itemAmount = itemHand.getAmount();
												float addAmount = getBalance + itemAmount;

												if (!economyAddItem.equalsIgnoreCase("ignore")) {
													event.getPlayer().sendMessage(economyAddItem.replaceAll("%amount%", String.valueOf(itemAmount)));
												}
												PlayerInventory inv = event.getPlayer().getInventory();
												inv.clear(inv.getHeldItemSlot());
												event.setCancelled(true);
												playerdata.set("Players." + getUUID + "." + commandSection, addAmount);
												main.savePlayerdata();

											}

										} else {

											int itemAmount = itemHand.getAmount();
											float addAmount = getBalance + itemAmount;

											if (!economyAddItem.equalsIgnoreCase("ignore")) {
												event.getPlayer().sendMessage(economyAddItem.replaceAll("%amount%", String.valueOf(itemAmount)));
											}
											PlayerInventory inv = event.getPlayer().getInventory();
											inv.clear(inv.getHeldItemSlot());
											event.setCancelled(true);
											playerdata.set("Players." + getUUID + "." + commandSection, addAmount);
											main.savePlayerdata();

										}

									}

								}

							}

						} else {

							// ignore-lore set: the same marker and attribute rules apply, with no
							// lore comparison.
							if (enchantedItem.equals("true")) {

								// Same LURE level 1 and hidden-enchantments requirement as the
								// lore-checked path.
								int levelItem = itemHand.getEnchantmentLevel(Enchantment.LURE);

								if (itemHand.getItemMeta().hasEnchant(Enchantment.LURE)
									&& levelItem == 1
									&& itemHand.getItemMeta().hasItemFlag(ItemFlag.HIDE_ENCHANTS)) {

									String attributesOption = information.getString("Config.Economies." + commandSection + ".Items.EconomyItem.attributes");

									if (attributesOption.equalsIgnoreCase("false")) {

										if (itemHand.getItemMeta().hasItemFlag(ItemFlag.HIDE_ATTRIBUTES)) {

											int itemAmount = itemHand.getAmount();
											float addAmount = getBalance + itemAmount;

											if (!economyAddItem.equalsIgnoreCase("ignore")) {
												event.getPlayer().sendMessage(economyAddItem.replaceAll("%amount%", String.valueOf(itemAmount)));
											}
											PlayerInventory inv = event.getPlayer().getInventory();
											inv.clear(inv.getHeldItemSlot());
											event.setCancelled(true);
											playerdata.set("Players." + getUUID + "." + commandSection, addAmount);
											main.savePlayerdata();

										}

									} else {

										int itemAmount = itemHand.getAmount();
										float addAmount = getBalance + itemAmount;

										if (!economyAddItem.equalsIgnoreCase("ignore")) {
											event.getPlayer().sendMessage(economyAddItem.replaceAll("%amount%", String.valueOf(itemAmount)));
										}
										PlayerInventory inv = event.getPlayer().getInventory();
										inv.clear(inv.getHeldItemSlot());
										event.setCancelled(true);
										playerdata.set("Players." + getUUID + "." + commandSection, addAmount);
										main.savePlayerdata();

									}

								}

							} else {

								// Not-enchanted mode without a lore check: any LURE rejects the
								// item.
								if (!itemHand.getItemMeta().hasEnchant(Enchantment.LURE)) {

									String attributesOption = information.getString("Config.Economies." + commandSection + ".Items.EconomyItem.attributes");

									if (attributesOption.equalsIgnoreCase("false")) {

										if (itemHand.getItemMeta().hasItemFlag(ItemFlag.HIDE_ATTRIBUTES)) {

											int itemAmount = itemHand.getAmount();
											float addAmount = getBalance + itemAmount;

											if (!economyAddItem.equalsIgnoreCase("ignore")) {
												event.getPlayer().sendMessage(economyAddItem.replaceAll("%amount%", String.valueOf(itemAmount)));
											}
											PlayerInventory inv = event.getPlayer().getInventory();
											inv.clear(inv.getHeldItemSlot());
											event.setCancelled(true);
											playerdata.set("Players." + getUUID + "." + commandSection, addAmount);
											main.savePlayerdata();

										}

									} else {

										int itemAmount = itemHand.getAmount();
										float addAmount = getBalance + itemAmount;

										if (!economyAddItem.equalsIgnoreCase("ignore")) {
											event.getPlayer().sendMessage(economyAddItem.replaceAll("%amount%", String.valueOf(itemAmount)));
										}
										PlayerInventory inv = event.getPlayer().getInventory();
										inv.clear(inv.getHeldItemSlot());
										event.setCancelled(true);
										playerdata.set("Players." + getUUID + "." + commandSection, addAmount);
										main.savePlayerdata();

									}

								}

							}

						}

					}

				} else {

					// ignore-name set: the name is never compared; lore and the later rules still
					// apply when ignore-lore is "false".
					if (ignoreLore.equalsIgnoreCase("false")) {

						if (pathLore.equals(itemLore)) {

							// Same enchanted rule as in the name-checked paths.
							if (enchantedItem.equals("true")) {

								int levelItem = itemHand.getEnchantmentLevel(Enchantment.LURE);

								if (itemHand.getItemMeta().hasEnchant(Enchantment.LURE)
									&& levelItem == 1
									&& itemHand.getItemMeta().hasItemFlag(ItemFlag.HIDE_ENCHANTS)) {

									String attributesOption = information.getString("Config.Economies." + commandSection + ".Items.EconomyItem.attributes");

									if (attributesOption.equalsIgnoreCase("false")) {

										if (itemHand.getItemMeta().hasItemFlag(ItemFlag.HIDE_ATTRIBUTES)) {

											int itemAmount = itemHand.getAmount();
											float addAmount = getBalance + itemAmount;

											if (!economyAddItem.equalsIgnoreCase("ignore")) {
												event.getPlayer().sendMessage(economyAddItem.replaceAll("%amount%", String.valueOf(itemAmount)));
											}
											PlayerInventory inv = event.getPlayer().getInventory();
											inv.clear(inv.getHeldItemSlot());
											event.setCancelled(true);
											playerdata.set("Players." + getUUID + "." + commandSection, addAmount);
											main.savePlayerdata();

										}

									} else {

										int itemAmount = itemHand.getAmount();
										float addAmount = getBalance + itemAmount;

										if (!economyAddItem.equalsIgnoreCase("ignore")) {
											event.getPlayer().sendMessage(economyAddItem.replaceAll("%amount%", String.valueOf(itemAmount)));
										}
										PlayerInventory inv = event.getPlayer().getInventory();
										inv.clear(inv.getHeldItemSlot());
										event.setCancelled(true);
										playerdata.set("Players." + getUUID + "." + commandSection, addAmount);
										main.savePlayerdata();

									}

								}

							} else {

								// Not-enchanted and name-ignored: only the absence of LURE and the
								// attribute rule remain after the lore check.
								if (!itemHand.getItemMeta().hasEnchant(Enchantment.LURE)) {

									String attributesOption = information.getString("Config.Economies." + commandSection + ".Items.EconomyItem.attributes");

									if (attributesOption.equalsIgnoreCase("false")) {

										if (itemHand.getItemMeta().hasItemFlag(ItemFlag.HIDE_ATTRIBUTES)) {

											int itemAmount = itemHand.getAmount();
											float addAmount = getBalance + itemAmount;

											if (!economyAddItem.equalsIgnoreCase("ignore")) {
												event.getPlayer().sendMessage(economyAddItem.replaceAll("%amount%", String.valueOf(itemAmount)));
											}
											PlayerInventory inv = event.getPlayer().getInventory();
											inv.clear(inv.getHeldItemSlot());
											event.setCancelled(true);
											playerdata.set("Players." + getUUID + "." + commandSection, addAmount);
											main.savePlayerdata();

										}

									} else {

										int itemAmount = itemHand.getAmount();
										float addAmount = getBalance + itemAmount;

										if (!economyAddItem.equalsIgnoreCase("ignore")) {
											event.getPlayer().sendMessage(economyAddItem.replaceAll("%amount%", String.valueOf(itemAmount)));
										}
										PlayerInventory inv = event.getPlayer().getInventory();
										inv.clear(inv.getHeldItemSlot());
										event.setCancelled(true);
										playerdata.set("Players." + getUUID + "." + commandSection, addAmount);
										main.savePlayerdata();

									}

								}

							}

						}

					} else {

						// Name and lore both ignored: only the marker enchantment rule and the
						// attribute rule decide the credit.
						if (enchantedItem.equals("true")) {

							int levelItem = itemHand.getEnchantmentLevel(Enchantment.LURE);

							if (itemHand.getItemMeta().hasEnchant(Enchantment.LURE)
								&& levelItem == 1
								&& itemHand.getItemMeta().hasItemFlag(ItemFlag.HIDE_ENCHANTS)) {

								String attributesOption = information.getString("Config.Economies." + commandSection + ".Items.EconomyItem.attributes");

								if (attributesOption.equalsIgnoreCase("false")) {

									if (itemHand.getItemMeta().hasItemFlag(ItemFlag.HIDE_ATTRIBUTES)) {

										int itemAmount = itemHand.getAmount();
										float addAmount = getBalance + itemAmount;

										if (!economyAddItem.equalsIgnoreCase("ignore")) {
											event.getPlayer().sendMessage(economyAddItem.replaceAll("%amount%", String.valueOf(itemAmount)));
										}
										PlayerInventory inv = event.getPlayer().getInventory();
										inv.clear(inv.getHeldItemSlot());
										event.setCancelled(true);
										playerdata.set("Players." + getUUID + "." + commandSection, addAmount);
										main.savePlayerdata();

									}

								} else {

									int itemAmount = itemHand.getAmount();
									float addAmount = getBalance + itemAmount;

									if (!economyAddItem.equalsIgnoreCase("ignore")) {
										event.getPlayer().sendMessage(economyAddItem.replaceAll("%amount%", String.valueOf(itemAmount)));
									}
									PlayerInventory inv = event.getPlayer().getInventory();
									inv.clear(inv.getHeldItemSlot());
									event.setCancelled(true);
									playerdata.set("Players." + getUUID + "." + commandSection, addAmount);
									main.savePlayerdata();

								}

							}

						} else {

							// Loosest path: no name, lore or marker; the item only needs to lack
							// LURE and, when attributes is "false", to have HIDE_ATTRIBUTES.
							if (!itemHand.getItemMeta().hasEnchant(Enchantment.LURE)) {

								String attributesOption = information.getString("Config.Economies." + commandSection + ".Items.EconomyItem.attributes");

								if (attributesOption.equalsIgnoreCase("false")) {

									if (itemHand.getItemMeta().hasItemFlag(ItemFlag.HIDE_ATTRIBUTES)) {

										int itemAmount = itemHand.getAmount();
										float addAmount = getBalance + itemAmount;

										if (!economyAddItem.equalsIgnoreCase("ignore")) {
											event.getPlayer().sendMessage(economyAddItem.replaceAll("%amount%", String.valueOf(itemAmount)));
										}
										PlayerInventory inv = event.getPlayer().getInventory();
										inv.clear(inv.getHeldItemSlot());
										event.setCancelled(true);
										playerdata.set("Players." + getUUID + "." + commandSection, addAmount);
										main.savePlayerdata();

									}

								} else {

									int itemAmount = itemHand.getAmount();
									float addAmount = getBalance + itemAmount;

									if (!economyAddItem.equalsIgnoreCase("ignore")) {
										event.getPlayer().sendMessage(economyAddItem.replaceAll("%amount%", String.valueOf(itemAmount)));
									}
									PlayerInventory inv = event.getPlayer().getInventory();
									inv.clear(inv.getHeldItemSlot());
									event.setCancelled(true);
									playerdata.set("Players." + getUUID + "." + commandSection, addAmount);
									main.savePlayerdata();

								}

							}

						}

					}

				}

			} else {

				// The text "ignore", in any case, suppresses the no-permission message; the event
				// is never cancelled here.
				if (!permissionNoPermission.equalsIgnoreCase("ignore")) {

					event.getPlayer().sendMessage(permissionNoPermission);

				}

			}

		}

		// Same chain as the air-click block above, for clicks on a block; cancelling here also
		// prevents the clicked block's own use.
		if (event.getAction() == Action.RIGHT_CLICK_BLOCK) {

			// The same permission node as for air clicks.
			if (event.getPlayer().hasPermission(permissionPlayer)) {

				if (ignoreName.equalsIgnoreCase("false")) {

					String pathNameR = ChatColor.translateAlternateColorCodes('&', information.getString("Config.Economies." + commandSection + ".Items.EconomyItem.name"));
					String pathName = ChatColor.stripColor(pathNameR);

					// Same stripped, case-sensitive name comparison as above.
					if (pathName.equals(itemName)) {

						if (ignoreLore.equalsIgnoreCase("false")) {

							// Lore compared in its flattened, colour-stripped form.
							if (pathLore.equals(itemLore)) {

								if (enchantedItem.equals("true")) {

									int levelItem = itemHand.getEnchantmentLevel(Enchantment.LURE);

									// Marker check: LURE level 1 plus hidden enchantments.
									if (itemHand.getItemMeta().hasEnchant(Enchantment.LURE)
										&& levelItem == 1
										&& itemHand.getItemMeta().hasItemFlag(ItemFlag.HIDE_ENCHANTS)) {

										String attributesOption = information.getString("Config.Economies." + commandSection + ".Items.EconomyItem.attributes");

										if (attributesOption.equalsIgnoreCase("false")) {

											// With attributes "false", a missing HIDE_ATTRIBUTES
											// flag leaves the block interaction to proceed
											// normally.
											if (itemHand.getItemMeta().hasItemFlag(ItemFlag.HIDE_ATTRIBUTES)) {

												int itemAmount = itemHand.getAmount();
												float addAmount = getBalance + itemAmount;

												if (!economyAddItem.equalsIgnoreCase("ignore")) {
													event.getPlayer().sendMessage(economyAddItem.replaceAll("%amount%", String.valueOf(itemAmount)));
												}
												PlayerInventory inv = event.getPlayer().getInventory();
												inv.clear(inv.getHeldItemSlot());
												// Cancelling before the balance write; the slot is
												// already cleared, so the item cannot also be
												// placed.
												event.setCancelled(true);
												playerdata.set("Players." + getUUID + "." + commandSection, addAmount);
												main.savePlayerdata();

											}

										} else {

											int itemAmount = itemHand.getAmount();
											float addAmount = getBalance + itemAmount;

											if (!economyAddItem.equalsIgnoreCase("ignore")) {
												event.getPlayer().sendMessage(economyAddItem.replaceAll("%amount%", String.valueOf(itemAmount)));
											}
											PlayerInventory inv = event.getPlayer().getInventory();
											inv.clear(inv.getHeldItemSlot());
											event.setCancelled(true);
											playerdata.set("Players." + getUUID + "." + commandSection, addAmount);
											main.savePlayerdata();

										}

									}

								} else {

									// Not-enchanted mode for block clicks: any LURE rejects the
									// item.
									if (!itemHand.getItemMeta().hasEnchant(Enchantment.LURE)) {

										String attributesOption = information.getString("Config.Economies." + commandSection + ".Items.EconomyItem.attributes");

										if (attributesOption.equalsIgnoreCase("false")) {

											if (itemHand.getItemMeta().hasItemFlag(ItemFlag.HIDE_ATTRIBUTES)) {

												int itemAmount = itemHand.getAmount();
												float addAmount = getBalance + itemAmount;

												if (!economyAddItem.equalsIgnoreCase("ignore")) {
													event.getPlayer().sendMessage(economyAddItem.replaceAll("%amount%", String.valueOf(itemAmount)));
												}
												PlayerInventory inv = event.getPlayer().getInventory();
												inv.clear(inv.getHeldItemSlot());
												event.setCancelled(true);
												playerdata.set("Players." + getUUID + "." + commandSection, addAmount);
												main.savePlayerdata();

											}

										} else {

											int itemAmount = itemHand.getAmount();
											float addAmount = getBalance + itemAmount;

											if (!economyAddItem.equalsIgnoreCase("ignore")) {
												event.getPlayer().sendMessage(economyAddItem.replaceAll("%amount%", String.valueOf(itemAmount)));
											}
											PlayerInventory inv = event.getPlayer().getInventory();
											inv.clear(inv.getHeldItemSlot());
											event.setCancelled(true);
											playerdata.set("Players." + getUUID + "." + commandSection, addAmount);
											main.savePlayerdata();

										}

									}

								}

							}

						} else {

							// Block click with ignore-lore set: the marker and attribute rules
							// only.
							if (enchantedItem.equals("true")) {

								int levelItem = itemHand.getEnchantmentLevel(Enchantment.LURE);

								if (itemHand.getItemMeta().hasEnchant(Enchantment.LURE)
									&& levelItem == 1
									&& itemHand.getItemMeta().hasItemFlag(ItemFlag.HIDE_ENCHANTS)) {

									String attributesOption = information.getString("Config.Economies." + commandSection + ".Items.EconomyItem.attributes");

									if (attributesOption.equalsIgnoreCase("false")) {

										if (itemHand.getItemMeta().hasItemFlag(ItemFlag.HIDE_ATTRIBUTES)) {

											int itemAmount = itemHand.getAmount();
											float addAmount = getBalance + itemAmount;

											if (!economyAddItem.equalsIgnoreCase("ignore")) {
												event.getPlayer().sendMessage(economyAddItem.replaceAll("%amount%", String.valueOf(itemAmount)));
											}
											PlayerInventory inv = event.getPlayer().getInventory();
											inv.clear(inv.getHeldItemSlot());
											event.setCancelled(true);
											playerdata.set("Players." + getUUID + "." + commandSection, addAmount);
											main.savePlayerdata();

										}

									} else {

										int itemAmount = itemHand.getAmount();
										float addAmount = getBalance + itemAmount;

										if (!economyAddItem.equalsIgnoreCase("ignore")) {
											event.getPlayer().sendMessage(economyAddItem.replaceAll("%amount%", String.valueOf(itemAmount)));
										}
										PlayerInventory inv = event.getPlayer().getInventory();
										inv.clear(inv.getHeldItemSlot());
										event.setCancelled(true);
										playerdata.set("Players." + getUUID + "." + commandSection, addAmount);
										main.savePlayerdata();

									}

								}

							} else {

								// Block click, lore ignored, not enchanted: the item must lack
								// LURE.
								if (!itemHand.getItemMeta().hasEnchant(Enchantment.LURE)) {

									String attributesOption = information.getString("Config.Economies." + commandSection + ".Items.EconomyItem.attributes");

									if (attributesOption.equalsIgnoreCase("false")) {

										if (itemHand.getItemMeta().hasItemFlag(ItemFlag.HIDE_ATTRIBUTES)) {

											int itemAmount = itemHand.getAmount();
											float addAmount = getBalance + itemAmount;

											if (!economyAddItem.equalsIgnoreCase("ignore")) {
												event.getPlayer().sendMessage(economyAddItem.replaceAll("%amount%", String.valueOf(itemAmount)));
											}
											PlayerInventory inv = event.getPlayer().getInventory();
											inv.clear(inv.getHeldItemSlot());
											event.setCancelled(true);
											playerdata.set("Players." + getUUID + "." + commandSection, addAmount);
											main.savePlayerdata();

										}

									} else {

										int itemAmount = itemHand.getAmount();
										float addAmount = getBalance + itemAmount;

										if (!economyAddItem.equalsIgnoreCase("ignore")) {
											event.getPlayer().sendMessage(economyAddItem.replaceAll("%amount%", String.valueOf(itemAmount)));
										}
										PlayerInventory inv = event.getPlayer().getInventory();
										inv.clear(inv.getHeldItemSlot());
										event.setCancelled(true);
										playerdata.set("Players." + getUUID + "." + commandSection, addAmount);
										main.savePlayerdata();

									}

								}

							}

						}

					}

				} else {

					// Block click with ignore-name set: lore and the later rules still apply.
					if (ignoreLore.equalsIgnoreCase("false")) {

						if (pathLore.equals(itemLore)) {

							if (enchantedItem.equals("true")) {

								int levelItem = itemHand.getEnchantmentLevel(Enchantment.LURE);

								if (itemHand.getItemMeta().hasEnchant(Enchantment.LURE)
									&& levelItem == 1
									&& itemHand.getItemMeta().hasItemFlag(ItemFlag.HIDE_ENCHANTS)) {

									String attributesOption = information.getString("Config.Economies." + commandSection + ".Items.EconomyItem.attributes");

									if (attributesOption.equalsIgnoreCase("false")) {

										if (itemHand.getItemMeta().hasItemFlag(ItemFlag.HIDE_ATTRIBUTES)) {

											int itemAmount = itemHand.getAmount();
											float addAmount = getBalance + itemAmount;

											if (!economyAddItem.equalsIgnoreCase("ignore")) {
												event.getPlayer().sendMessage(economyAddItem.replaceAll("%amount%", String.valueOf(itemAmount)));
											}
											PlayerInventory inv = event.getPlayer().getInventory();
											inv.clear(inv.getHeldItemSlot());
											event.setCancelled(true);
											playerdata.set("Players." + getUUID + "." + commandSection, addAmount);
											main.savePlayerdata();

										}

									} else {

										int itemAmount = itemHand.getAmount();
										float addAmount = getBalance + itemAmount;

										if (!economyAddItem.equalsIgnoreCase("ignore")) {
											event.getPlayer().sendMessage(economyAddItem.replaceAll("%amount%", String.valueOf(itemAmount)));
										}
										PlayerInventory inv = event.getPlayer().getInventory();
										inv.clear(inv.getHeldItemSlot());
										event.setCancelled(true);
										playerdata.set("Players." + getUUID + "." + commandSection, addAmount);
										main.savePlayerdata();

									}

								}

							} else {

								if (!itemHand.getItemMeta().hasEnchant(Enchantment.LURE)) {

									String attributesOption = information.getString("Config.Economies." + commandSection + ".Items.EconomyItem.attributes");

									if (attributesOption.equalsIgnoreCase("false")) {

										if (itemHand.getItemMeta().hasItemFlag(ItemFlag.HIDE_ATTRIBUTES)) {

											int itemAmount = itemHand.getAmount();
											float addAmount = getBalance + itemAmount;

											if (!economyAddItem.equalsIgnoreCase("ignore")) {
												event.getPlayer().sendMessage(economyAddItem.replaceAll("%amount%", String.valueOf(itemAmount)));
											}
											PlayerInventory inv = event.getPlayer().getInventory();
											inv.clear(inv.getHeldItemSlot());
											event.setCancelled(true);
											playerdata.set("Players." + getUUID + "." + commandSection, addAmount);
											main.savePlayerdata();

										}

									} else {

										int itemAmount = itemHand.getAmount();
										float addAmount = getBalance + itemAmount;

										if (!economyAddItem.equalsIgnoreCase("ignore")) {
											event.getPlayer().sendMessage(economyAddItem.replaceAll("%amount%", String.valueOf(itemAmount)));
										}
										PlayerInventory inv = event.getPlayer().getInventory();
										inv.clear(inv.getHeldItemSlot());
										event.setCancelled(true);
										playerdata.set("Players." + getUUID + "." + commandSection, addAmount);
										main.savePlayerdata();

									}

								}

							}

						}

					} else {

						// Block click with name and lore ignored: the marker and attribute rules
						// decide alone.
						if (enchantedItem.equals("true")) {

							int levelItem = itemHand.getEnchantmentLevel(Enchantment.LURE);

							if (itemHand.getItemMeta().hasEnchant(Enchantment.LURE)
								&& levelItem == 1
								&& itemHand.getItemMeta().hasItemFlag(ItemFlag.HIDE_ENCHANTS)) {

								String attributesOption = information.getString("Config.Economies." + commandSection + ".Items.EconomyItem.attributes");

								if (attributesOption.equalsIgnoreCase("false")) {

									if (itemHand.getItemMeta().hasItemFlag(ItemFlag.HIDE_ATTRIBUTES)) {

										int itemAmount = itemHand.getAmount();
										float addAmount = getBalance + itemAmount;

										if (!economyAddItem.equalsIgnoreCase("ignore")) {
											event.getPlayer().sendMessage(economyAddItem.replaceAll("%amount%", String.valueOf(itemAmount)));
										}
										PlayerInventory inv = event.getPlayer().getInventory();
										inv.clear(inv.getHeldItemSlot());
										event.setCancelled(true);
										playerdata.set("Players." + getUUID + "." + commandSection, addAmount);
										main.savePlayerdata();

									}

								} else {

									int itemAmount = itemHand.getAmount();
									float addAmount = getBalance + itemAmount;

									if (!economyAddItem.equalsIgnoreCase("ignore")) {
										event.getPlayer().sendMessage(economyAddItem.replaceAll("%amount%", String.valueOf(itemAmount)));
									}
									PlayerInventory inv = event.getPlayer().getInventory();
									inv.clear(inv.getHeldItemSlot());
									event.setCancelled(true);
									playerdata.set("Players." + getUUID + "." + commandSection, addAmount);
									main.savePlayerdata();

								}

							}

						} else {

							// Block click on the loosest path: the item only needs to lack LURE
							// and satisfy the attribute rule.
							if (!itemHand.getItemMeta().hasEnchant(Enchantment.LURE)) {

								String attributesOption = information.getString("Config.Economies." + commandSection + ".Items.EconomyItem.attributes");

								if (attributesOption.equalsIgnoreCase("false")) {

									if (itemHand.getItemMeta().hasItemFlag(ItemFlag.HIDE_ATTRIBUTES)) {

										int itemAmount = itemHand.getAmount();
										float addAmount = getBalance + itemAmount;

										if (!economyAddItem.equalsIgnoreCase("ignore")) {
											event.getPlayer().sendMessage(economyAddItem.replaceAll("%amount%", String.valueOf(itemAmount)));
										}
										PlayerInventory inv = event.getPlayer().getInventory();
										inv.clear(inv.getHeldItemSlot());
										event.setCancelled(true);
										playerdata.set("Players." + getUUID + "." + commandSection, addAmount);
										main.savePlayerdata();

									}

								} else {

									// Credits the whole stack without any flag check when
									// attributes is not "false".
									int itemAmount = itemHand.getAmount();
									float addAmount = getBalance + itemAmount;

									if (!economyAddItem.equalsIgnoreCase("ignore")) {
										event.getPlayer().sendMessage(economyAddItem.replaceAll("%amount%", String.valueOf(itemAmount)));
									}
									PlayerInventory inv = event.getPlayer().getInventory();
									inv.clear(inv.getHeldItemSlot());
									event.setCancelled(true);
									playerdata.set("Players." + getUUID + "." + commandSection, addAmount);
									main.savePlayerdata();

								}

							}

						}

					}

				}

			} else {

				// No-permission message for block clicks, suppressed by the same "ignore" value.
				if (!permissionNoPermission.equalsIgnoreCase("ignore")) {

					event.getPlayer().sendMessage(permissionNoPermission);

				}

			}

		}

	}

}
