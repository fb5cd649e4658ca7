/*
 * Seeds an empty database at startup with roles, two sites, three user accounts, a navigation menu
 * filtered by role and, for each site, a starter catalog of colors, article types with articles,
 * storage rows, services and prices. Spring Boot calls run once after the context starts. Run
 * checks each table and calls a seed method only when that table is empty, so a restart leaves
 * existing data alone. The order matters: users need roles and sites to exist, child menus need
 * their saved parents, and the catalog reads the sites back to attach every row to a site id.
 * ensureMissingMenus runs on every start and adds three specific menu entries to a menu table that
 * is already filled but lacks them.
 */
package com.rennorex.config;

import com.rennorex.domain.catalog.Article;
import com.rennorex.domain.catalog.ArticleColor;
import com.rennorex.domain.catalog.ArticleColorRepository;
import com.rennorex.domain.catalog.ArticleRepository;
import com.rennorex.domain.catalog.ArticleType;
import com.rennorex.domain.catalog.ArticleTypeRepository;
import com.rennorex.domain.catalog.Pricing;
import com.rennorex.domain.catalog.PricingRepository;
import com.rennorex.domain.catalog.ServiceOffering;
import com.rennorex.domain.catalog.ServiceOfferingRepository;
import com.rennorex.domain.catalog.StorageLocation;
import com.rennorex.domain.catalog.StorageLocationRepository;
import com.rennorex.domain.menu.MenuItem;
import com.rennorex.domain.menu.MenuItemRepository;
import com.rennorex.domain.site.Site;
import com.rennorex.domain.site.SiteRepository;
import com.rennorex.domain.user.AppUser;
import com.rennorex.domain.user.AppUserRepository;
import com.rennorex.domain.user.Role;
import com.rennorex.domain.user.RoleCode;
import com.rennorex.domain.user.RoleRepository;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.CommandLineRunner;
import org.springframework.security.crypto.password.PasswordEncoder;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

/**
 * Jeu de démarrage initial : rôles, sites (2), utilisateurs, menus,
 * puis paramétrage de chaque site (types/articles/couleurs/emplacements
 * /services/tarifs), rattaché au site via siteId.
 * Idempotent (chaque étape ne s'exécute que si la table correspondante est vide).
 */
@Component
public class DataSeeder implements CommandLineRunner {

    /**
     * Repositories used to count, find and save each kind of seeded entity; all are injected
     * through the constructor.
     */
    private final RoleRepository roleRepository;
    private final AppUserRepository userRepository;
    private final SiteRepository siteRepository;
    private final MenuItemRepository menuItemRepository;
    private final ArticleTypeRepository articleTypeRepository;
    private final ArticleRepository articleRepository;
    private final ArticleColorRepository colorRepository;
    private final StorageLocationRepository locationRepository;
    private final ServiceOfferingRepository serviceRepository;
    private final PricingRepository pricingRepository;
    /**
     * Hashes the configured raw passwords before they are stored on the accounts.
     */
    private final PasswordEncoder passwordEncoder;
    // Passwords of the seeded accounts, from the settings so each install can set its own.
    private final String adminPassword;
    private final String ownerPassword;
    private final String operatorPassword;

    public DataSeeder(RoleRepository roleRepository, AppUserRepository userRepository,
                      SiteRepository siteRepository, MenuItemRepository menuItemRepository,
                      ArticleTypeRepository articleTypeRepository, ArticleRepository articleRepository,
                      ArticleColorRepository colorRepository, StorageLocationRepository locationRepository,
                      ServiceOfferingRepository serviceRepository, PricingRepository pricingRepository,
                      PasswordEncoder passwordEncoder,
                      @Value("${rennorex.seed.admin-password}") String adminPassword,
                      @Value("${rennorex.seed.owner-password}") String ownerPassword,
                      @Value("${rennorex.seed.operator-password}") String operatorPassword) {
        this.roleRepository = roleRepository;
        this.userRepository = userRepository;
        this.siteRepository = siteRepository;
        this.menuItemRepository = menuItemRepository;
        this.articleTypeRepository = articleTypeRepository;
        this.articleRepository = articleRepository;
        this.colorRepository = colorRepository;
        this.locationRepository = locationRepository;
        this.serviceRepository = serviceRepository;
        this.pricingRepository = pricingRepository;
        this.passwordEncoder = passwordEncoder;
        this.adminPassword = adminPassword;
        this.ownerPassword = ownerPassword;
        this.operatorPassword = operatorPassword;
    }

    /**
     * Runs in a single transaction, so a runtime exception in any step rolls back every row saved
     * during this start.
     */
    @Override
    @Transactional
    public void run(String... args) {
        // Roles come first because seedUsers looks them up by code and throws if one is absent.
        if (roleRepository.count() == 0) seedRoles();
        if (siteRepository.count() == 0) seedSites();
        if (userRepository.count() == 0) seedUsers();
        if (menuItemRepository.count() == 0) seedMenus();
        // Called on every start, not only when the menu table is empty. On a fresh install it
        // finds every path that seedMenus already saved and adds nothing.
        ensureMissingMenus();
        // This check looks only at the article type table. Colors, storage rows, services and
        // prices are added only when no article type exists at all.
        if (articleTypeRepository.count() == 0) seedCatalog();
    }

    private void seedRoles() {
        // Saves one role per enum constant. The switch expression has no default branch, so adding
        // a RoleCode constant stops compilation until that constant gets a label here.
        for (RoleCode code : RoleCode.values()) {
            Role role = new Role();
            role.setCode(code);
            role.setLabel(switch (code) {
                case ADMIN -> "Administrateur";
                case MANAGER -> "Responsable de site";
                case OPERATOR -> "Opérateur de saisie";
                case ACCOUNTANT -> "Comptable";
            });
            roleRepository.save(role);
        }
    }

    /**
     * Creates the two active sites. Both are saved before seedUsers and seedCatalog, which read
     * them back with findAll.
     */
    private void seedSites() {
        Site site1 = new Site();
        site1.setName("Pressing Centre-Ville");
        site1.setCode("PCV");
        site1.setPhone("+225 01 02 03 04 05");
        site1.setEmail("centre@pressing.example");
        site1.setAddress("12 Avenue de la République, Abidjan");
        site1.setActivityDomain("PRESSING");
        site1.setActive(true);
        siteRepository.save(site1);

        Site site2 = new Site();
        site2.setName("Pressing Cocody");
        site2.setCode("PCO");
        site2.setPhone("+225 07 08 09 10 11");
        site2.setEmail("cocody@pressing.example");
        site2.setAddress("Rue des Jardins, Abidjan");
        site2.setActivityDomain("PRESSING");
        site2.setActive(true);
        siteRepository.save(site2);
    }

    private void seedUsers() {
        // orElseThrow raises NoSuchElementException if either role code is missing from a role
        // table that was already filled.
        Role admin = roleRepository.findByCode(RoleCode.ADMIN).orElseThrow();
        Role operator = roleRepository.findByCode(RoleCode.OPERATOR).orElseThrow();
        // Every site saved so far; the two ADMIN accounts are linked to all of them.
        List<Site> sites = siteRepository.findAll();

        AppUser adminUser = new AppUser();
        adminUser.setUsername("admin");
        adminUser.setEmail("admin@pressing.example");
        // The account stores the encoder's output, not the raw property value.
        adminUser.setPassword(passwordEncoder.encode(adminPassword));
        adminUser.setFirstName("Paul");
        adminUser.setLastName("Martin");
        adminUser.setEnabled(true);
        // new HashSet copies the immutable Set.of result, so the entity gets a modifiable set of
        // roles.
        adminUser.setRoles(new HashSet<>(Set.of(admin)));
        adminUser.setSites(new HashSet<>(sites));
        userRepository.save(adminUser);

        // Propriétaire : administrateur ayant accès à tous les sites.
        AppUser owner = new AppUser();
        // A second ADMIN account with the same rights as the first: same role and the same full
        // list of sites.
        owner.setUsername("PROPRIO");
        owner.setEmail("proprio@pressing.example");
        owner.setPassword(passwordEncoder.encode(ownerPassword));
        owner.setFirstName("Proprio");
        owner.setLastName("Propriétaire");
        owner.setEnabled(true);
        owner.setRoles(new HashSet<>(Set.of(admin)));
        owner.setSites(new HashSet<>(sites));
        userRepository.save(owner);

        AppUser operateur = new AppUser();
        operateur.setUsername("operateur");
        operateur.setEmail("operateur@pressing.example");
        operateur.setPassword(passwordEncoder.encode(operatorPassword));
        operateur.setFirstName("Marie");
        operateur.setLastName("Bernard");
        operateur.setEnabled(true);
        operateur.setRoles(new HashSet<>(Set.of(operator)));
        // The operator is tied only to the first site returned by findAll. With no sites,
        // sites.get(0) throws IndexOutOfBoundsException and the transaction rolls back.
        operateur.setSites(new HashSet<>(Set.of(sites.get(0))));
        userRepository.save(operateur);
    }

    /**
     * Builds a two-level menu. Top items have a null parent and are ordered among themselves by
     * sortOrder. Children get the saved parent returned by menu() and are numbered from 1 within
     * that parent.
     */
    private void seedMenus() {
        Set<RoleCode> all = allRoles();

        menu("Tableau de bord", "/dashboard", "LayoutDashboard", 1, null, all);

        // The saved item is kept so that its children can point to it as their parent.
        MenuItem ops = menu("Opérations", "/operations", "Briefcase", 2, null, all);
        menu("Dépôt (Lavage)", "/operations/depot", "Shirt", 1, ops, all);
        menu("Retrait", "/operations/retrait", "PackageCheck", 2, ops, all);
        menu("Repassage d'articles", "/operations/repassage", "Iron", 3, ops, all);
        menu("Règlement de factures", "/operations/reglement", "Banknote", 4, ops, all);
        menu("Rangement d'article", "/operations/rangement", "Warehouse", 5, ops, all);
        menu("Portefeuille client", "/operations/portefeuille", "Wallet", 6, ops, all);
        menu("Réductions / bonus", "/operations/reductions", "Percent", 7, ops, all);

        // Module comptable.
        MenuItem compta = menu("Comptabilité", "/comptabilite", "Calculator", 3, null,
                new HashSet<>(Set.of(RoleCode.ADMIN, RoleCode.ACCOUNTANT, RoleCode.MANAGER)));
        // Each child stores its own allowed roles, set here separately from its parent's roles.
        menu("Saisie de pièces", "/comptabilite/saisie", "FilePlus", 1, compta,
                new HashSet<>(Set.of(RoleCode.ADMIN, RoleCode.ACCOUNTANT, RoleCode.MANAGER)));
        menu("Gérer les pièces", "/comptabilite/pieces", "Files", 2, compta,
                new HashSet<>(Set.of(RoleCode.ADMIN, RoleCode.ACCOUNTANT, RoleCode.MANAGER)));
        menu("Éditions comptables", "/comptabilite/editions", "BookOpen", 3, compta,
                new HashSet<>(Set.of(RoleCode.ADMIN, RoleCode.ACCOUNTANT, RoleCode.MANAGER)));
        // The accounting settings entry leaves out MANAGER, unlike the other three accounting
        // entries.
        menu("Paramètres comptables", "/comptabilite/parametres", "Settings2", 4, compta,
                new HashSet<>(Set.of(RoleCode.ADMIN, RoleCode.ACCOUNTANT)));

        MenuItem rapports = menu("Édition & Rapports", "/rapports", "BarChart3", 4, null, all);
        menu("Point de caisse", "/rapports/caisse", "CashRegister", 1, rapports, all);
        menu("Liste des clients", "/rapports/clients", "Users", 2, rapports, all);
        menu("État des impayés", "/rapports/impayes", "AlertTriangle", 3, rapports, all);
        // Statistics is limited to ADMIN and MANAGER, although its parent report menu allows all
        // roles.
        menu("Statistiques", "/rapports/statistiques", "PieChart", 4, rapports,
                new HashSet<>(Set.of(RoleCode.ADMIN, RoleCode.MANAGER)));

        // Granted to every role so that each reaches "Mon mot de passe"; its other children keep
        // their own roles.
        MenuItem params = menu("Paramètres", "/parametres", "Settings", 5, null, all);
        // « Sites / Entreprises » : réservé à l'administrateur.
        menu("Sites / Entreprises", "/parametres/sites", "Building2", 1, params,
                new HashSet<>(Set.of(RoleCode.ADMIN)));
        menu("Types d'articles", "/parametres/types-articles", "Tags", 2, params,
                new HashSet<>(Set.of(RoleCode.ADMIN, RoleCode.MANAGER)));
        menu("Articles", "/parametres/articles", "Layers", 3, params,
                new HashSet<>(Set.of(RoleCode.ADMIN, RoleCode.MANAGER)));
        menu("Couleurs d'articles", "/parametres/couleurs", "Palette", 4, params,
                new HashSet<>(Set.of(RoleCode.ADMIN, RoleCode.MANAGER)));
        menu("Emplacements", "/parametres/emplacements", "MapPin", 5, params,
                new HashSet<>(Set.of(RoleCode.ADMIN, RoleCode.MANAGER)));
        menu("Services", "/parametres/services", "Sparkles", 6, params,
                new HashSet<>(Set.of(RoleCode.ADMIN, RoleCode.MANAGER)));
        menu("Tarifications", "/parametres/tarifs", "BadgeDollarSign", 7, params,
                new HashSet<>(Set.of(RoleCode.ADMIN, RoleCode.MANAGER)));
        menu("Gestion des utilisateurs", "/parametres/utilisateurs", "UserCog", 8, params,
                new HashSet<>(Set.of(RoleCode.ADMIN, RoleCode.MANAGER)));
        // Same label, path, icon, order and roles as the entry that ensureMissingMenus adds, so a
        // fresh install and a patched database end up with the same row.
        menu("Mon mot de passe", "/parametres/mon-profil", "KeyRound", 9, params, all);
    }

    /**
     * Ajoute à une base déjà initialisée les menus qui y manqueraient
     * (seedMenus ne s'exécute que sur une table vide).
     */
    private void ensureMissingMenus() {
        // Each missing entry is added only when its parent path exists; without the parent,
        // nothing is created for that branch.
        MenuItem ops = menuItemRepository.findByPath("/operations").orElse(null);
        if (ops != null && menuItemRepository.findByPath("/operations/reductions").isEmpty()) {
            // The arguments match seedMenus exactly, so the row added here is identical to the one
            // a fresh install gets.
            menu("Réductions / bonus", "/operations/reductions", "Percent", 7, ops, allRoles());
        }
        MenuItem params = menuItemRepository.findByPath("/parametres").orElse(null);
        if (params != null && menuItemRepository.findByPath("/parametres/utilisateurs").isEmpty()) {
            menu("Gestion des utilisateurs", "/parametres/utilisateurs", "UserCog", 8,
                    params, new HashSet<>(Set.of(RoleCode.ADMIN, RoleCode.MANAGER)));
        }
        // Reuses the params lookup above; when params is null, both settings entries are skipped.
        if (params != null && menuItemRepository.findByPath("/parametres/mon-profil").isEmpty()) {
            menu("Mon mot de passe", "/parametres/mon-profil", "KeyRound", 9,
                    params, allRoles());
        }
    }

    /**
     * Saves one active menu row and returns the saved entity, which callers pass as the parent of
     * later items.
     */
    private MenuItem menu(String label, String path, String icon, int order, MenuItem parent, Set<RoleCode> roles) {
        MenuItem item = new MenuItem();
        item.setLabel(label);
        item.setPath(path);
        item.setIcon(icon);
        item.setSortOrder(order);
        item.setActive(true);
        item.setParent(parent);
        // Copies the roles into a new HashSet, so the item gets its own modifiable set even when
        // the caller passed an immutable Set.of result.
        item.setAllowedRoles(new HashSet<>(roles));
        return menuItemRepository.save(item);
    }

    private Set<RoleCode> allRoles() {
        // Built with Set.of, which throws IllegalArgumentException on a repeated element. Each
        // call returns a fresh modifiable set, so callers never share one instance.
        return new HashSet<>(Set.of(RoleCode.ADMIN, RoleCode.MANAGER, RoleCode.OPERATOR, RoleCode.ACCOUNTANT));
    }

    /**
     * Paramètre chaque site existant : couleurs, types d'articles et
     * articles, 8 rangées d'emplacements, 5 services et une grille de
     * tarifs. Appelé uniquement lorsque aucun type d'article n'existe.
     */
    private void seedCatalog() {
        // Every entity below carries site.getId(), so each site gets its own full copy: 24 colors,
        // 17 article types with their articles, 8 storage rows, 5 services and 11 prices.
        for (Site site : siteRepository.findAll()) {
            // 1) Couleurs d'articles avec code hexa.
            List<ColorData> colors = List.of(
                    new ColorData("BEIGE", "#C8AD7F"),
                    new ColorData("BEIGE CLAIR", "#F5F5DC"),
                    new ColorData("BLANC", "#FFFFFF"),
                    new ColorData("BLEU", "#0000FF"),
                    new ColorData("BLEU CIEL", "#81BFFF"),
                    new ColorData("BLEU CYAN", "#00FFFF"),
                    new ColorData("BLEU FONCE", "#000080"),
                    new ColorData("BLEU ROI", "#0000C0"),
                    new ColorData("GRIS", "#C0C0C0"),
                    new ColorData("GRIS CLAIR", "#E0E0E0"),
                    new ColorData("GRIS FONCE", "#808080"),
                    new ColorData("INDIGO", "#4B0082"),
                    new ColorData("JAUNE", "#FFFF00"),
                    new ColorData("JAUNE FONCE", "#CCB600"),
                    new ColorData("JAUNE OR", "#C0C000"),
                    new ColorData("JAUNE POUSSIN", "#FFFF99"),
                    new ColorData("KAKI", "#C8AD7E"),
                    new ColorData("MARRON", "#853800"),
                    new ColorData("MULTICOLORE", "#9932CC"),
                    new ColorData("NOIR", "#000000"),
                    new ColorData("ORANGE", "#FFC040"),
                    new ColorData("ORANGE FONCE", "#FF8000"),
                    new ColorData("ROSE", "#FF9999"),
                    new ColorData("ROSE SAUMON", "#FA8072"));
            // One active color row is saved for this site per entry in the list, with its label
            // and hex code.
            for (ColorData c : colors) color(site, c.label(), c.hexCode());

            // 2) Types d'articles + articles.
            Map<String, List<String>> catalog = Map.ofEntries(
                    Map.entry("ACCESSOIRES", List.of("CRAVATE", "ECHARPE", "FOULARD", "NOUNOURS - GRAND",
                            "NOUNOURS - MOYEN", "NOUNOURS - PETIT", "PAIRE DE CHAUSSETTES", "PAIRE DE GANTS")),
                    Map.entry("BAS", List.of("COLLANT", "CULOTTE", "CULOTTE BEIGE", "CULOTTE BLANCHE",
                            "JEAN", "JEAN BEIGE", "JEAN BLANC",
                            "JUPE", "JUPE BEIGE", "JUPE BLANCHE",
                            "JUPE-CULOTTE", "JUPE-CULOTTE BEIGE", "JUPE-CULOTTE BLANCHE",
                            "PANTALON", "PANTALON BEIGE", "PANTALON BLANC")),
                    Map.entry("BOUBOU", List.of("BOUBOU BEIGE - GRAND", "BOUBOU BEIGE - MOYEN")),
                    Map.entry("CHAPEAU", List.of("CHAPEAU", "CASQUETTE", "BERET")),
                    Map.entry("CHAUSSURES", List.of("CHAUSSURES HOMME", "CHAUSSURES FEMME", "BASKETS")),
                    Map.entry("COSTUME", List.of("VESTE COSTUME", "PANTALON COSTUME",
                            "ENSEMBLE COSTUME 2 PCS", "ENSEMBLE COSTUME 3 PCS")),
                    Map.entry("ENSEMBLE", List.of("ENSEMBLE PAGNE", "ENSEMBLE TAILLEUR", "ENSEMBLE SURVETEMENT")),
                    Map.entry("HABIT POUR BEBE", List.of("BODY BEBE", "COMBINAISON BEBE", "BARBOTEUSE")),
                    Map.entry("HABIT POUR ENFANT", List.of("PANTALON ENFANT", "CHEMISE ENFANT", "ROBE ENFANT")),
                    Map.entry("HAUT", List.of("CHEMISE", "T-SHIRT", "POLO", "PULL", "VESTE", "BLOUSON")),
                    Map.entry("LITERIE", List.of("DRAP SIMPLE", "DRAP DOUBLE", "TAIE D'OREILLER",
                            "COUSETTE", "COUVRE-LIT")),
                    Map.entry("PAGNE", List.of("PAGNE 2 YARDS", "PAGNE 3 YARDS", "PAGNE 6 YARDS")),
                    Map.entry("RIDEAUX ET AUTRES", List.of("RIDEAU VOILAGE", "RIDEAU OPAQUE", "NAPPE DE TABLE")),
                    Map.entry("ROBE", List.of("ROBE DE SOIREE", "ROBE SIMPLE", "ROBE DE MARIEE")),
                    Map.entry("SAC", List.of("SAC A MAIN", "SAC A DOS", "VALISE")),
                    Map.entry("SERVIETTE", List.of("SERVIETTE DE BAIN", "DRAP DE BAIN", "SERVIETTE DE TOILETTE")),
                    Map.entry("SOUS VETEMENTS", List.of("CALEÇON", "BOXER", "SOUTIEN-GORGE", "MAILLOT DE CORPS")));
            // Keeps each saved type by label so the pricing step below can fetch HAUT, BAS,
            // COSTUME and LITERIE.
            Map<String, ArticleType> types = new HashMap<>();
            catalog.forEach((label, articles) -> {
                // The type is saved before its articles so that each article references the
                // persisted type.
                ArticleType t = type(site, label);
                types.put(label, t);
                for (String a : articles) article(site, t, a);
            });

            // 3) Emplacements : 8 rangées (A-H) — libellés automatiques.
            for (char row = 'A'; row <= 'H'; row++) {
                // The char loop runs from A through H inclusive, eight rows. For row 'C',
                // String.valueOf gives code C and label Rangée C.
                String code = String.valueOf(row);
                StorageLocation loc = new StorageLocation();
                loc.setSiteId(site.getId());
                loc.setRowCode(code);
                loc.setLabel("Rangée " + code);
                loc.setActive(true);
                locationRepository.save(loc);
            }

            // 4) Services — réutilisés s'il en existe déjà un avec le même code sur ce site.
            ServiceOffering lavageSimple = service(site, "LAVAGE_SIMPLE", "Lavage simple", "Nettoyage standard à l'eau");
            // Each saved offering is kept in a local variable so the price rows below can
            // reference it.
            ServiceOffering express = service(site, "EXPRESS", "Express", "Traitement rapide en 24h");
            ServiceOffering taches1 = service(site, "TACHE_N1", "Lavage tâche niveau 1", "Détachage léger");
            // TACHE_N2 is created for the site, but its return value is not kept, so no price
            // below refers to it.
            service(site, "TACHE_N2", "Lavage tâche niveau 2", "Détachage profond");
            ServiceOffering repassage = service(site, "REPASSAGE", "Repassage", "Repassage à la vapeur");

            // 5) Tarifs par service et type d'article.
            if (types.containsKey("HAUT")) {
                ArticleType haut = types.get("HAUT");
                price(site, lavageSimple, haut, "1500");
                price(site, express, haut, "2500");
                price(site, repassage, haut, "800");
            }
            if (types.containsKey("BAS")) {
                ArticleType bas = types.get("BAS");
                price(site, lavageSimple, bas, "1500");
                price(site, express, bas, "2500");
                price(site, repassage, bas, "800");
            }
            // COSTUME is priced for TACHE_N1 instead of REPASSAGE; LITERIE below gets only two
            // services, giving 3+3+3+2 = 11 rows per site.
            if (types.containsKey("COSTUME")) {
                ArticleType costume = types.get("COSTUME");
                price(site, lavageSimple, costume, "3500");
                price(site, express, costume, "5000");
                price(site, taches1, costume, "6000");
            }
            if (types.containsKey("LITERIE")) {
                ArticleType literie = types.get("LITERIE");
                price(site, lavageSimple, literie, "2000");
                price(site, express, literie, "3200");
            }
        }
    }

    /**
     * Returns the saved entity, so articles and prices are linked to the persisted instance.
     */
    private ArticleType type(Site site, String label) {
        ArticleType t = new ArticleType();
        t.setSiteId(site.getId());
        t.setLabel(label);
        t.setActive(true);
        return articleTypeRepository.save(t);
    }

    /**
     * The article is linked both to the site id and to its type object.
     */
    private void article(Site site, ArticleType type, String label) {
        Article a = new Article();
        a.setSiteId(site.getId());
        a.setArticleType(type);
        a.setLabel(label);
        a.setActive(true);
        articleRepository.save(a);
    }

    private void color(Site site, String label, String hex) {
        ArticleColor c = new ArticleColor();
        c.setSiteId(site.getId());
        c.setLabel(label);
        c.setHexCode(hex);
        c.setActive(true);
        colorRepository.save(c);
    }

    /**
     * orElseGet runs the creation lambda only when no row exists for this site and code. A second
     * call with the same code returns the existing offering without saving again.
     */
    private ServiceOffering service(Site site, String code, String label, String description) {
        // Looked up by site and code, so each site gets its own offerings and its prices point to
        // them.
        return serviceRepository.findBySiteIdAndCode(site.getId(), code).orElseGet(() -> {
            ServiceOffering s = new ServiceOffering();
            s.setSiteId(site.getId());
            s.setCode(code);
            s.setLabel(label);
            s.setDescription(description);
            s.setActive(true);
            return serviceRepository.save(s);
        });
    }

    /**
     * The price string goes through new BigDecimal(String), which keeps the exact decimal value:
     * "1500" becomes 1500 with scale 0. A malformed string throws NumberFormatException.
     */
    private void price(Site site, ServiceOffering service, ArticleType type, String unitPrice) {
        Pricing p = new Pricing();
        p.setSiteId(site.getId());
        p.setService(service);
        p.setArticleType(type);
        p.setUnitPrice(new BigDecimal(unitPrice));
        pricingRepository.save(p);
    }

    /** Couleur et son code hexadécimal. */
    private record ColorData(String label, String hexCode) {}
}
