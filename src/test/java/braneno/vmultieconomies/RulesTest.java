/*
 * Checks the edge cases the jobs in JobsTest rest on: how boosters combine, and refusals for lack
 * of balance, inventory room, a valid amount, an exact name or a permission. It also checks which
 * items count as the economy's own, the ignore message value, and that vme commands act once per
 * player. Each test starts a StandIn on its own temporary folder, types script lines and compares
 * the printed lines, stored values or inventory slots.
 */
package braneno.vmultieconomies;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.File;
import java.nio.file.Path;

import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The rules, branches and refusals that the jobs rest on. */
class RulesTest {
    @TempDir
    Path folder;

    @Test
    void permanentAndTemporaryBoostersAddUp() throws Exception {
        StandIn server = new StandIn(folder);
        server.type("join Steve op", "join Alex", "Alex /Gems", "Steve /Gems booster perm Alex 3", "Steve /Gems booster temp Alex 2 60");
        server.type("Steve /Gems add Alex 10");
        // A permanent 3 and a temporary 2 add up to a multiplier of 5, so adding 10 credits 50.
        assertEquals("50.0", server.balance("Alex", "Gems"));
        assertEquals("Alex: Gems booster: x5.0 (temporary 2.0 for 60s, permanent 3.0)\n", server.type("Alex /Gems boost"));
        // A temporary multiplier of 1 is refused like non-numbers, and the rejected attempts leave
        // the 60-second cooldown in place.
        assertEquals("Steve: Invalid arguments.\n", server.type("Steve /Gems booster temp Alex 1 60"));
        assertEquals("Steve: Invalid arguments.\n", server.type("Steve /Gems booster temp Alex abc 60"));
        assertEquals("Steve: Invalid arguments.\n", server.type("Steve /Gems booster temp Alex 2 abc"));
        assertEquals("Steve: Invalid arguments.\n", server.type("Steve /Gems boosterall temp abc 60"));
        assertEquals("60", server.data("boosterscooldown.yml", "Alex", "Gems.cooldown"));

        // boosterall messages each online player, then sends the sender a summary.
        assertEquals("Steve: You received a permanent Gems booster of x2.\nAlex: You received a permanent Gems booster of x2.\n"
                + "Steve: You gave every online player a permanent Gems booster of x2.\n", server.type("Steve /Gems boosterall perm 2"));
        // boosterall perm 2 replaces Alex's permanent 3 rather than adding to it. With the
        // temporary 2 still running, addall 1 credits 4, taking Alex from 50 to 54, while Steve,
        // with only the permanent 2, goes from 0 to 2.
        server.type("Steve /Gems addall 1");
        assertEquals("54.0", server.balance("Alex", "Gems"));
        assertEquals("2.0", server.balance("Steve", "Gems"));
        assertEquals("Steve: You received a Gems booster of x2 for 60s.\nAlex: You received a Gems booster of x2 for 60s.\n"
                + "Steve: You gave every online player a Gems booster of x2 for 60s.\n", server.type("Steve /Gems boosterall temp 2 60"));
    }

    @Test
    void whatTheBalanceOrTheInventoryCantHoldIsRefused() throws Exception {
        StandIn server = new StandIn(folder);
        server.type("join Steve op", "join Alex vmultieconomies.gems.pay vmultieconomies.gems.withdraw vmultieconomies.gems.cheque",
                "Alex /Gems", "Steve /Gems add Alex 5");
        // With 5 Gems, paying, withdrawing or writing a cheque for 6 is refused with the same
        // message.
        assertEquals("Alex: You don't have enough Gems.\n", server.type("Alex /Gems pay Steve 6"));
        assertEquals("Alex: You don't have enough Gems.\n", server.type("Alex /Gems withdraw 6"));
        assertEquals("Alex: You don't have enough Gems.\n", server.type("Alex /Gems cheque 6"));

        PlayerInventory inventory = server.inventory("Alex");
        // 36 paper stacks fill every main inventory slot, so neither withdraw nor give can place
        // an item, and both refuse without touching the balance.
        for (int slot = 0; slot < 36; slot++) inventory.addItem(new ItemStack(Material.PAPER, 64));
        assertEquals("Alex: Your inventory is full.\n", server.type("Alex /Gems withdraw 1"));
        assertEquals("Steve: Alex has no room in the inventory.\n", server.type("Steve /Gems give Alex 1"));
        assertEquals("5.0", server.balance("Alex", "Gems"));
    }

    @Test
    void invalidAmountsAndPayingOneself() throws Exception {
        StandIn server = new StandIn(folder);
        server.type("join Steve op", "join Alex vmultieconomies.gems.pay", "Alex /Gems", "Steve /Gems add Alex 5");
        // Paying oneself is refused with its own message.
        assertEquals("Alex: You can't pay yourself.\n", server.type("Alex /Gems pay Alex 1"));
        assertEquals("Alex: Invalid arguments.\n", server.type("Alex /Gems pay Steve -1"));
        // add refuses 0, while set accepts it below, because EconomieSet rejects only a minus sign
        // or a non-number.
        assertEquals("Steve: Invalid arguments.\n", server.type("Steve /Gems add Alex 0"));
        // -3 fails on the minus sign and abc fails Amount.isNumber, in set and setall alike.
        assertEquals("Steve: Invalid arguments.\n", server.type("Steve /Gems set Alex -3"));
        assertEquals("Steve: Invalid arguments.\n", server.type("Steve /Gems set Alex abc"));
        assertEquals("Steve: Invalid arguments.\n", server.type("Steve /Gems setall abc"));
        assertEquals("Steve: Invalid arguments.\n", server.type("Steve /Gems cheque abc"));
        assertEquals("5.0", server.balance("Alex", "Gems"));
        // Setting 0 stores 0.0, the String.valueOf of the parsed float.
        server.type("Steve /Gems set Alex 0");
        assertEquals("0.0", server.balance("Alex", "Gems"));
    }

    @Test
    void aPartlyTypedOrUnknownNameIsOffline() throws Exception {
        StandIn server = new StandIn(folder);
        server.type("join Steve op", "join Alex", "Alex /Gems");
        // Al is a prefix of Alex that Bukkit.getPlayer would match, so both add and set must
        // compare the full name; Bob has never joined.
        assertEquals("Steve: That player is offline.\n", server.type("Steve /Gems add Al 5"));
        assertEquals("Steve: That player is offline.\n", server.type("Steve /Gems set Al 5"));
        assertEquals("Steve: That player is offline.\n", server.type("Steve /Gems add Bob 5"));
        assertEquals("0", server.balance("Alex", "Gems"));
    }

    @Test
    void withoutThePermissionNothingChanges() throws Exception {
        StandIn server = new StandIn(folder);
        server.type("join Steve op", "join Alex", "Steve /Gems");
        // Alex was given no permission nodes, so even showing his own balance is refused.
        assertEquals("Alex: You don't have permission.\n", server.type("Alex /Gems"));
        // A set without permission is cancelled and answered only with the no-permission message,
        // so Steve's balance stays 0.
        assertEquals("Alex: You don't have permission.\n", server.type("Alex /Gems set Steve 5"));
        assertEquals("Alex: You don't have permission.\n", server.type("Alex /Gems add Steve 5"));
        assertEquals("Alex: You don't have permission.\n", server.type("Alex /Gems pay Steve 5"));
        assertEquals("0", server.balance("Steve", "Gems"));
    }

    @Test
    void onlyTheEconomysOwnItemsAndChequesAreTakenBack() throws Exception {
        StandIn server = new StandIn(folder);
        server.type("join Alex vmultieconomies.gems.claim-item vmultieconomies.gems.cheque vmultieconomies.coins.cheque",
                "Alex /Gems", "vme set Gems Alex 10");
        PlayerInventory inventory = server.inventory("Alex");
        // Plain emeralds that the plugin did not make are ignored on a right-click at air or at a
        // block, with no message and no cancel, and all 3 stay.
        inventory.addItem(new ItemStack(Material.EMERALD, 3));
        assertEquals("", server.type("Alex rightclick air"));
        assertEquals("", server.type("Alex rightclick block"));
        assertEquals(3, inventory.getItem(0).getAmount());

        // Two cheques of 2 take Alex from 10 to 6 and stack in slot 1. Cashing one takes it from
        // the stack and brings the balance to 8.
        server.type("Alex hold 1", "Alex /Gems cheque 2", "Alex /Gems cheque 2");
        assertEquals(2, inventory.getItem(1).getAmount());
        assertEquals("Alex: You cashed a cheque of 2.0 Gems.\nAlex's right-click was cancelled\n", server.type("Alex rightclick block"));
        assertEquals(1, inventory.getItem(1).getAmount());
        assertEquals("8.0", server.balance("Alex", "Gems"));

        // Items from vme give are claimed like withdrawn ones, so 4 more make 12.
        server.type("Alex hold 2", "vme give Gems Alex 4");
        assertEquals("Alex: 4 Gems went into your balance.\nAlex's right-click was cancelled\n", server.type("Alex rightclick air"));
        assertEquals("12.0", server.balance("Alex", "Gems"));
    }

    @Test
    void aMessageSetToIgnoreIsNotSent() throws Exception {
        StandIn server = new StandIn(folder);
        File config = new File(server.dataFolder, "config.yml");
        YamlConfiguration edited = YamlConfiguration.loadConfiguration(config);
        // Setting a message to ignore and reloading makes the plugin send nothing, so /Coins
        // prints an empty string.
        edited.set("Config.Economies.Coins.Messages.Others.economy-balance", "ignore");
        edited.save(config);
        server.type("join Steve op", "vme reload");
        assertEquals("", server.type("Steve /Coins"));
    }

    @Test
    void vmeActsOnceForEachPlayer() throws Exception {
        StandIn server = new StandIn(folder);
        server.type("join Steve op", "join Alex", "Steve /Gems", "Alex /Gems");
        // Each online player is credited exactly once, with the console's summary printed between
        // their messages.
        assertEquals("Steve: You received 10 Gems.\nCONSOLE: [V-MultiEconomies] You added 10 Gems to all online players.\nAlex: You received 10 Gems.\n",
                server.type("vme addall Gems 10"));
        // giveall 2 must leave a single stack of 2 in slot 0; an item in slot 1 would mean the
        // give ran twice.
        server.type("vme removeall Gems 5", "vme giveall Gems 2");
        assertEquals("5.0", server.balance("Alex", "Gems"));
        assertEquals(2, server.inventory("Alex").getItem(0).getAmount());
        assertNull(server.inventory("Alex").getItem(1));
        // With two players online, exactly two lines report a set to 4.
        assertEquals(2, server.type("vme setall Gems 4").lines().filter(line -> line.endsWith("were set to 4.")).count());

        // From setall's 4, remove 1 and then addall 1 bring Alex back to 4, and give 2 grows the
        // stack to 4 without starting a second one.
        server.type("Steve /vme remove Gems Alex 1", "Steve /vme give Gems Alex 2", "Steve /vme addall Gems 1");
        assertEquals("4.0", server.balance("Alex", "Gems"));
        assertEquals(4, server.inventory("Alex").getItem(0).getAmount());
        assertNull(server.inventory("Alex").getItem(1));
    }
}
