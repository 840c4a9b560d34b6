/*
 * Holds one DAO for each of the four entities, all sharing one database but each with its own
 * identity-scope cache. The constructor clones each registered config, sets its scope, builds the
 * DAO on it, and registers the DAO under its entity class. That registration lets the generic
 * AbstractDaoSession methods send an entity to the right DAO. clear() empties the caches but
 * leaves the stored rows alone.
 */
package gallery.photomanager.picturegalleryapp.imagegallery.entity;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.AbstractDaoSession;

public class DaoSession extends AbstractDaoSession {
    private final DaoConfig excludedFolderDaoConfig;
    private final ExcludedFolderDao excludedFolderDao;
    private final DaoConfig favoriteDaoConfig;
    private final FavoriteDao favoriteDao;
    private final DaoConfig imageCoverDaoConfig;
    private final ImageCoverDao imageCoverDao;
    private final DaoConfig pinFolderDaoConfig;
    private final PinFolderDao pinFolderDao;

    /**
     * The map must hold configs for all four DAO classes, as DaoMaster registers them. Each config
     * is cloned so initIdentityScope sets up a cache for this session alone, leaving DaoMaster's
     * map and other sessions untouched.
     */
    public DaoSession(Database database, IdentityScopeType scopeType, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> map) {
        super(database);
        this.excludedFolderDaoConfig = (DaoConfig) map.get(ExcludedFolderDao.class).clone();
        this.excludedFolderDaoConfig.initIdentityScope(scopeType);
        this.favoriteDaoConfig = (DaoConfig) map.get(FavoriteDao.class).clone();
        this.favoriteDaoConfig.initIdentityScope(scopeType);
        this.imageCoverDaoConfig = (DaoConfig) map.get(ImageCoverDao.class).clone();
        this.imageCoverDaoConfig.initIdentityScope(scopeType);
        this.pinFolderDaoConfig = (DaoConfig) map.get(PinFolderDao.class).clone();
        this.pinFolderDaoConfig.initIdentityScope(scopeType);
        // DAOs are built only after every config's scope is set, so each one starts with its cache
        // in place.
        this.excludedFolderDao = new ExcludedFolderDao(this.excludedFolderDaoConfig, this);
        this.favoriteDao = new FavoriteDao(this.favoriteDaoConfig, this);
        this.imageCoverDao = new ImageCoverDao(this.imageCoverDaoConfig, this);
        this.pinFolderDao = new PinFolderDao(this.pinFolderDaoConfig, this);
        // Keys are entity classes, so generic calls such as insert on a Favorite reach
        // favoriteDao.
        registerDao(ExcludedFolder.class, this.excludedFolderDao);
        registerDao(Favorite.class, this.favoriteDao);
        registerDao(ImageCover.class, this.imageCoverDao);
        registerDao(PinFolder.class, this.pinFolderDao);
    }

    /**
     * Drops cached entity instances so later loads read fresh from the database; no rows are
     * deleted.
     */
    public void clear() {
        this.excludedFolderDaoConfig.clearIdentityScope();
        this.favoriteDaoConfig.clearIdentityScope();
        this.imageCoverDaoConfig.clearIdentityScope();
        this.pinFolderDaoConfig.clearIdentityScope();
    }

    public ExcludedFolderDao getExcludedFolderDao() {
        return this.excludedFolderDao;
    }

    public FavoriteDao getFavoriteDao() {
        return this.favoriteDao;
    }

    public ImageCoverDao getImageCoverDao() {
        return this.imageCoverDao;
    }

    public PinFolderDao getPinFolderDao() {
        return this.pinFolderDao;
    }
}
