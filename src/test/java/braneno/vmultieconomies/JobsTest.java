/*
 * Drives the plugin end to end, one test for each player or admin job, through a StandIn built on
 * a fresh temporary folder. Each test types script lines into it: join with a name followed by op
 * or permission nodes, a player name followed by a slash command, bare lines for the console, and
 * actions such as rightclick, hold and swap. type returns what was printed, one line per message
 * in the form name: text. The tests compare that text, stored YAML values read through data and
 * balance, or the players' inventories.
 */
package braneno.vmultieconomies;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Path;

import de.tr7zw.nbtapi.NBTItem;
import org.bukkit.Material;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import braneno.vmultieconomies.utils.HexColor;

/** One test for each job, typed on the stand-in server's console as a server's players and admins do. */
class JobsTest {
    /**
     * JUnit gives each test its own empty folder, so no data files carry over from one test to the
     * next.
     */
    @TempDir
    Path folder;

    @Test
    void startWritesTheFilesAndARestartKeepsThem() throws Exception {
        StandIn server = new StandIn(folder);
        assertTrue(server.started.contains("CONSOLE: [V-MultiEconomies] Has been enabled. Version: 1.0\n"));
        // The five data files, including the bundled Gems economy under Economies, must exist as
        // soon as the plugin is enabled.
        for (String file : new String[] {"config.yml", "playerdata.yml", "boostersdata.yml", "boosterscooldown.yml", "Economies/Gems.yml"}) {
            assertTrue(new File(server.dataFolder, file).isFile(), file);
        }
        server.type("join Steve op", "Steve /Gems", "vme set Gems Steve 5");
        assertTrue(server.stop().startsWith("CONSOLE: [V-MultiEconomies] Has been disabled. Version: 1.0\n"));

        // A second StandIn on the same folder acts as a restart. Steve's 5 must come back from the
        // saved files and print with two decimals as 5.00.
        StandIn again = new StandIn(folder);
        assertEquals("Steve joined the game\nSteve: Your Gems: 5.00\n", again.type("join Steve op", "Steve /Gems"));
    }

    @Test
    void anyCommandRegistersThePlayerInEveryEconomy() throws Exception {
        StandIn server = new StandIn(folder);
        // An unknown command still gets the server's own reply, and the player is also written
        // into every file with zero values, as checked below for both Coins and Gems.
        assertEquals("Alex joined the game\nAlex: Unknown command. Type \"/help\" for help.\n", server.type("join Alex", "Alex /hello"));
        assertEquals("Alex", server.data("playerdata.yml", "Alex", "name"));
        for (String economy : new String[] {"Coins", "Gems"}) {
            assertEquals("0", server.balance("Alex", economy));
            assertEquals("0", server.data("boostersdata.yml", "Alex", economy + ".temp-boost"));
            assertEquals("0", server.data("boostersdata.yml", "Alex", economy + ".perm-boost"));
            assertEquals("0", server.data("boosterscooldown.yml", "Alex", economy + ".time"));
            assertEquals("0", server.data("boosterscooldown.yml", "Alex", economy + ".cooldown"));
        }
    }

    @Test
    void balanceOfOneselfAndOfOthersAndHelp() throws Exception {
        StandIn server = new StandIn(folder);
        // The 12.5 added by an op shows as 12.50, because balance messages print two decimals.
        server.type("join Steve op", "join Alex vmultieconomies.gems.balance vmultieconomies.gems.help", "Alex /Gems", "Steve /Gems add Alex 12.5");
        assertEquals("Alex: Your Gems: 12.50\n", server.type("Alex /Gems"));
        assertEquals("Alex: Steve has 0.00 Gems.\n", server.type("Alex /Gems balance Steve"));
        // A name with no stored data is reported as not registered rather than as a zero balance.
        assertEquals("Alex: Nobody is not registered.\n", server.type("Alex /Gems balance Nobody"));
        server.type("vme set Gems Steve 1234567.9");
        // Balances are printed with comma thousands separators, so 1234567.9 appears as
        // 1,234,567.90.
        assertEquals("Alex: Steve has 1,234,567.90 Gems.\n", server.type("Alex /Gems balance Steve"));
        // The help list depends on permissions: a player holding only balance and help sees four
        // lines, and an op sees seven.
        assertEquals(4, server.type("Alex /Gems help").lines().count());
        assertEquals(7, server.type("Steve /Gems help").lines().count());
    }

    @Test
    void addCreditsOnePlayerOrEveryone() throws Exception {
        StandIn server = new StandIn(folder);
        server.type("join Steve op", "join Alex", "Alex /Gems");
        // The admin's reply comes before the target's, and the amount is shown as a decimal, so 10
        // appears as 10.0.
        assertEquals("Steve: You added 10.0 Gems to Alex.\nAlex: You received 10.0 Gems.\n", server.type("Steve /Gems add Alex 10"));
        // addall includes the sender, so Alex goes from 10 to 15 and Steve from nothing to 5.
        server.type("Steve /Gems addall 5");
        assertEquals("15.0", server.balance("Alex", "Gems"));
        assertEquals("5.0", server.balance("Steve", "Gems"));
    }

    @Test
    void setSetsOnePlayerOrEveryone() throws Exception {
        StandIn server = new StandIn(folder);
        server.type("join Steve op", "join Alex", "Alex /Gems");
        // This runs the set branch of EconomieSet: the sender's message first, then the target's,
        // each showing String.valueOf of the parsed float.
        assertEquals("Steve: You set the Gems of Alex to 25.0.\nAlex: Your Gems were set to 25.0.\n", server.type("Steve /Gems set Alex 25"));
        assertEquals("25.0", server.balance("Alex", "Gems"));
        // setall reaches every online player, the sender included, so both end at 7.0.
        server.type("Steve /Gems setall 7");
        assertEquals("7.0", server.balance("Alex", "Gems"));
        assertEquals("7.0", server.balance("Steve", "Gems"));
    }

    @Test
    void removeTakesWhatTheBalanceHolds() throws Exception {
        StandIn server = new StandIn(folder);
        server.type("join Steve op", "join Alex", "Alex /Gems", "Steve /Gems add Alex 20");
        assertEquals("Steve: You removed 5 Gems from Alex.\nAlex: 5 Gems were taken from you.\n", server.type("Steve /Gems remove Alex 5"));
        // A removal larger than the balance is refused, the reply names the 15.0 held, and the
        // balance is left as it was.
        assertEquals("Steve: Alex only has 15.0 Gems.\n", server.type("Steve /Gems remove Alex 20"));
        assertEquals("15.0", server.balance("Alex", "Gems"));
        // removeall takes 10 from Alex's 15, leaving 5. Steve's value stays the untouched string
        // 0, so players holding less than the amount are skipped.
        server.type("Steve /Gems removeall 10");
        assertEquals("5.0", server.balance("Alex", "Gems"));
        assertEquals("0", server.balance("Steve", "Gems"));
    }

    @Test
    void payMovesBalance() throws Exception {
        StandIn server = new StandIn(folder);
        server.type("join Steve op", "join Alex vmultieconomies.gems.pay", "Alex /Gems", "Steve /Gems add Alex 20");
        // The payer's confirmation comes first, then the receiver's; Alex's 20 becomes 12 and
        // Steve gets 8.
        assertEquals("Alex: You paid 8 Gems to Steve.\nSteve: Alex paid you 8 Gems.\n", server.type("Alex /Gems pay Steve 8"));
        assertEquals("12.0", server.balance("Alex", "Gems"));
        assertEquals("8.0", server.balance("Steve", "Gems"));

        // A float cannot hold 19999999.5, because floats near 20000000 are 2 apart. This checks
        // that pay's result is not rounded through a float.
        server.type("vme set Gems Alex 20000000", "Alex /Gems pay Steve 0.5");
        assertEquals(19999999.5, Double.parseDouble(server.balance("Alex", "Gems")));
        assertEquals(8.5, Double.parseDouble(server.balance("Steve", "Gems")));
    }

    @Test
    void giveHandsOutEconomyItems() throws Exception {
        StandIn server = new StandIn(folder);
        server.type("join Steve op", "join Alex", "Alex /Gems");
        // For give the receiver is told before the giver, the reverse of add's order.
        assertEquals("Alex: You received 3 Gems items.\nSteve: You gave 3 Gems items to Alex.\n", server.type("Steve /Gems give Alex 3"));
        ItemStack gems = server.inventory("Alex").getItem(0);
        assertEquals(Material.EMERALD, gems.getType());
        // The display name carries its colour code, the section sign followed by a, in front of
        // Gem.
        assertEquals("\u00A7aGem", gems.getItemMeta().getDisplayName());
        server.type("Steve /Gems giveall 2");
        assertEquals(5, server.inventory("Alex").getItem(0).getAmount());
        assertEquals(2, server.inventory("Steve").getItem(0).getAmount());

        // Slots 1 to 34 are filled with paper, leaving slot 0 with Alex's 5 emeralds and slot 35
        // empty. Giving 200 tops slot 0 up by 59 to 64 and fills slot 35 with 64, and the
        // remaining 200 - 59 - 64 = 77 are dropped at Alex.
        for (int slot = 1; slot < 35; slot++) server.inventory("Alex").addItem(new ItemStack(Material.PAPER, 64));
        assertTrue(server.type("Steve /Gems give Alex 200").endsWith("Dropped at Alex: EMERALD x77 name=Gem lore=[Right-click to put it into your balance] enchantments={LURE=1} flags=[HIDE_ENCHANTS]\n"));
        assertEquals(64, server.inventory("Alex").getItem(0).getAmount());
        assertEquals(64, server.inventory("Alex").getItem(35).getAmount());
    }

    @Test
    void withdrawTurnsBalanceIntoItems() throws Exception {
        StandIn server = new StandIn(folder);
        server.type("join Alex vmultieconomies.gems.withdraw", "Alex /Gems", "vme set Gems Alex 10");
        assertEquals("Alex: You withdrew 4 Gems.\n", server.type("Alex /Gems withdraw 4"));
        assertEquals("6.0", server.balance("Alex", "Gems"));
        assertEquals(4, server.inventory("Alex").getItem(0).getAmount());
        assertEquals(Material.EMERALD, server.inventory("Alex").getItem(0).getType());

        // This uses the same fill as the give test, with slot 0 holding 4 emeralds. Withdrawing
        // 130 puts 60 in slot 0 and 64 in slot 35 and drops the 6 left over, while the balance
        // still loses all 130, going from 200 to 70.
        for (int slot = 1; slot < 35; slot++) server.inventory("Alex").addItem(new ItemStack(Material.PAPER, 64));
        server.type("vme set Gems Alex 200");
        assertEquals("Alex: You withdrew 130 Gems.\nDropped at Alex: EMERALD x6 name=Gem lore=[Right-click to put it into your balance] enchantments={LURE=1} flags=[HIDE_ENCHANTS]\n",
                server.type("Alex /Gems withdraw 130"));
        assertEquals(64, server.inventory("Alex").getItem(35).getAmount());
        assertEquals("70.0", server.balance("Alex", "Gems"));
    }

    @Test
    void rightClickPutsEconomyItemsBack() throws Exception {
        StandIn server = new StandIn(folder);
        server.type("join Alex vmultieconomies.gems.withdraw vmultieconomies.gems.claim-item", "Alex /Gems", "vme set Gems Alex 10", "Alex /Gems withdraw 4");
        // Right-clicking with the 4 withdrawn items returns all 4, bringing 6 back to 10, empties
        // the slot and cancels the click.
        assertEquals("Alex: 4 Gems went into your balance.\nAlex's right-click was cancelled\n", server.type("Alex rightclick air"));
        assertEquals("10.0", server.balance("Alex", "Gems"));
        assertNull(server.inventory("Alex").getItem(0));
    }

    @Test
    void chequeCarriesEconomyAndAmount() throws Exception {
        StandIn server = new StandIn(folder);
        server.type("join Alex vmultieconomies.gems.cheque", "Alex /Gems", "vme set Gems Alex 10");
        assertEquals("Alex: You wrote a cheque of 4 Gems.\n", server.type("Alex /Gems cheque 4"));
        assertEquals("6.0", server.balance("Alex", "Gems"));
        ItemStack cheque = server.inventory("Alex").getItem(0);
        assertEquals(Material.PAPER, cheque.getType());
        // The cheque's economy and amount are kept as NBT tags on the paper, which NBTItem reads
        // back.
        assertEquals("Gems", new NBTItem(cheque).getString("cheque"));
        assertEquals(4f, new NBTItem(cheque).getFloat("amount"));
    }

    @Test
    void rightClickCashesACheque() throws Exception {
        StandIn server = new StandIn(folder);
        server.type("join Alex vmultieconomies.gems.cheque", "Alex /Gems", "vme set Gems Alex 10", "Alex /Gems cheque 4");
        assertEquals("Alex: You cashed a cheque of 4.0 Gems.\nAlex's right-click was cancelled\n", server.type("Alex rightclick air"));
        assertEquals("10.0", server.balance("Alex", "Gems"));
        assertNull(server.inventory("Alex").getItem(0));

        // A cheque moved to the off hand is cashed from there, while the plain paper stack in the
        // main hand is left untouched.
        server.type("Alex /Gems cheque 3", "Alex swap");
        server.inventory("Alex").addItem(new ItemStack(Material.PAPER, 5));
        assertEquals("Alex: You cashed a cheque of 3.0 Gems.\nAlex's right-click was cancelled\n", server.type("Alex rightclick air offhand"));
        assertEquals(new ItemStack(Material.PAPER, 5).toString(), server.inventory("Alex").getItem(0).toString());
        assertNull(server.inventory("Alex").getItem(EquipmentSlot.OFF_HAND));

        // Bob holds a copy of Alex's cheque but lacks the cheque permission, so the click is
        // refused and cancelled, and the cheque and Bob's 0 stay as they were.
        server.type("join Bob", "Bob /Gems", "Alex hold 1", "Alex /Gems cheque 2");
        server.inventory("Bob").addItem(server.inventory("Alex").getItem(1));
        assertEquals("Bob: You don't have permission.\nBob's right-click was cancelled\n", server.type("Bob rightclick air"));
        assertEquals("0", server.balance("Bob", "Gems"));
        assertEquals(1, server.inventory("Bob").getItem(0).getAmount());
    }

    @Test
    void aTemporaryBoosterMultipliesAddUntilItsTimeIsUp() throws Exception {
        StandIn server = new StandIn(folder);
        // booster temp Alex 2 2 gives a multiplier of 2 for 2 seconds, so adding 10 credits 20.
        server.type("join Steve op", "join Alex", "Alex /Gems", "Steve /Gems booster temp Alex 2 2");
        assertEquals("Steve: You added 20.0 Gems to Alex.\nAlex: You received 20.0 Gems.\n", server.type("Steve /Gems add Alex 10"));
        assertEquals("Alex: Gems booster: x2.0 (temporary 2.0 for 2s, permanent 0)\n", server.type("Alex /Gems boost"));
        // Once just over 2 seconds have passed, the next command reaches
        // CooldownBooster.endBoosters at LOWEST priority, before the boost command answers, and it
        // sets temp-boost, time and cooldown back to 0.
        Thread.sleep(2100);
        assertEquals("Alex: Gems booster: x0.0 (temporary 0 for 0, permanent 0)\n", server.type("Alex /Gems boost"));
        assertEquals("0", server.data("boosterscooldown.yml", "Alex", "Gems.cooldown"));
        // With no booster left the shown multiplier is 0, yet add still credits the plain 10,
        // making 30.
        server.type("Steve /Gems add Alex 10");
        assertEquals("30.0", server.balance("Alex", "Gems"));
    }

    @Test
    void anAliasRunsTheEconomyCommand() throws Exception {
        StandIn server = new StandIn(folder);
        server.type("join Steve op", "Steve /Coins");
        // Once Steve is registered through /Coins, the alias /coin answers the same way, and its
        // subcommands change the Coins balance.
        assertEquals("Steve: Your Coins: 0.00\n", server.type("Steve /coin"));
        server.type("Steve /coin add Steve 3");
        assertEquals("3.0", server.balance("Steve", "Coins"));
    }

    @Test
    void vmeFromTheConsoleAndFromAnAdmin() throws Exception {
        StandIn server = new StandIn(folder);
        server.type("join Steve op", "join Alex", "Steve /Gems", "Alex /Gems");
        // Bare vme typed on the console prints the command list.
        assertTrue(server.type("vme").contains("CONSOLE: * /vme set <economy> <name> <amount>\n"));
        assertEquals("CONSOLE: [V-MultiEconomies] Use: /vme add <economy> <name> <amount>\n", server.type("vme add Gems"));
        // The target's message comes before the console's confirmation. vme shows the amount as
        // typed, 12, where /Gems set shows 25.0.
        assertEquals("Alex: Your Gems were set to 12.\nCONSOLE: [V-MultiEconomies] You set the Gems of Alex to 12.\n", server.type("vme set Gems Alex 12"));
        assertEquals("Alex: You received 3 Gems.\nSteve: [V-MultiEconomies] You added 3 Gems to Alex.\n", server.type("Steve /vme add Gems Alex 3"));
        assertEquals("15.0", server.balance("Alex", "Gems"));
        // Alex holds no admin permission, so reload is refused.
        assertTrue(server.type("Alex /vme reload").startsWith("Alex: [V-MultiEconomies] You don't have permissions.\n"));
    }

    @Test
    void placeholdersShowBalances() throws Exception {
        StandIn server = new StandIn(folder);
        server.type("join Steve op", "Steve /Gems", "vme set Gems Steve 12");
        // The stored float 12 prints as 12.0 and an untouched Coins balance as 0. An unknown
        // economy is left as %vme_Nothing%, because onPlaceholderRequest returns null for it.
        assertEquals("Gems 12.0 Coins 0 %vme_Nothing%\n", server.type("papi Steve Gems %vme_Gems% Coins %vme_Coins% %vme_Nothing%"));
    }

    @Test
    void hexAndAmpersandColoursBecomeColours() throws Exception {
        StandIn server = new StandIn(folder);
        // Gems' balance message is "&#00FFAAYour %economy_name%: &f%balance%"; the server prints it without colours
        assertEquals("Steve joined the game\nSteve: Your Gems: 0.00\n", server.type("join Steve op", "Steve /Gems"));
        // hex first rewrites &#FF0000 to &x&F&F&0&0&0&0. translateAlternateColorCodes then turns
        // each & that stands before a code character into the section sign and lowercases the
        // letter, giving x, f, f, 0, 0, 0, 0 each after a section sign.
        assertEquals("\u00A7x\u00A7f\u00A7f\u00A70\u00A70\u00A70\u00A70Hello \u00A7aworld", new HexColor().hex("&#FF0000Hello &aworld"));
        // Text without & passes through unchanged.
        assertEquals("plain text", new HexColor().hex("plain text"));
    }
}
